/*
 * Drives AdManager through AppActivity under Robolectric and checks two things: what each ad
 * format puts into the activity's content view, and which callback events reach the game. The
 * shared SDK records every init and load request. A test finds the request it needs with last(),
 * then plays the user's or network's actions through that request's listener. The callback writes
 * each event into events, and every assertion compares that list as a whole sequence.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdListener;
import cn.sirius.nga.properties.NGAdProperties;

import com.ixdaro.ad.adapter.AdConfigValue;
import com.ixdaro.ad.adapter.AliAdapter;
import com.zendano.ludo.aligames.AppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The ad jobs as the game drives them. AdManager and the adapter that AliAdapter registers outlive
 * each test (one class loader a run), so each test starts AppActivity and looks at the newest
 * requests that the SDK stand-in kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * There is one SDK object per run, taken from the factory's static field, so its inits and
     * requests lists only grow from test to test.
     */
    private final NGASDK sdk = NGASDKFactory.getNGASDK();
    private final List<String> events = new ArrayList<>();
    /**
     * finish adds the payload's JSON text, so an empty payload reads "finish{}" and a video result
     * reads "finish{"Status":true}".
     */
    private final AdManager.AdCallBack callBack = new AdManager.AdCallBack() {
        @Override
        public void onStart(JSONObject jo) {
            events.add("start");
        }

        @Override
        public void onClick(JSONObject jo) {
            events.add("click");
        }

        @Override
        public void onFinish(JSONObject jo) {
            events.add("finish" + jo);
        }
    };

    /**
     * setup() takes the new activity through create, start and resume, and each call adds that
     * start's ad requests to the SDK's list.
     */
    private Activity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Scans from the end, so the newest request of the type wins. Returns null when no request of
     * that type has been made.
     */
    private <T extends NGAdProperties> T last(Class<T> type) {
        for (int i = sdk.requests.size() - 1; i >= 0; i--) {
            if (type.isInstance(sdk.requests.get(i))) {
                return type.cast(sdk.requests.get(i));
            }
        }
        return null;
    }

    /** The splash outlives the activity too: its countdown ends before the next start. */
    @After
    public void endSplashCountdown() {
        ((NGAWelcomeListener) last(NGAWelcomeProperties.class).listener).onTimeTickAd(0);
    }

    @Test
    public void bannerShowsAtTheBottomHidesOnceAndShowsAgain() {
        Activity activity = start();
        AdManager.ins().showBanner(callBack);
        NGABannerProperties banner = last(NGABannerProperties.class);
        // The banner's container must sit directly in the activity's content view.
        assertSame(activity.findViewById(android.R.id.content), banner.container.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.container.getLayoutParams()).gravity);

        banner.listener.onClickAd();
        // hideBanner is called twice, yet the list below holds one "finish{}", so a second hide
        // reports nothing.
        AdManager.ins().hideBanner();
        AdManager.ins().hideBanner();
        assertEquals(Arrays.asList("start", "click", "finish{}"), events);
        assertNull(banner.container.getParent());

        // Shown again within 10 s of the last banner request.
        AdManager.ins().showBanner(callBack);
        // The same container object comes back into the content view.
        assertSame(activity.findViewById(android.R.id.content), banner.container.getParent());
        // It holds exactly one child, so showing again does not stack a second ad view inside the
        // container.
        assertEquals(1, banner.container.getChildCount());
        assertEquals(Arrays.asList("start", "click", "finish{}", "start"), events);
    }

    @Test
    public void interstitialFinishesOnceThenReloads() {
        start();
        // The interstitial request made during start is taken before showing, so the assertNotSame
        // below can detect a new request.
        NGAInsertProperties inter = last(NGAInsertProperties.class);
        AdManager.ins().showInter(callBack);
        inter.listener.onClickAd();
        inter.listener.onCloseAd();
        // The second close must not add another finish event.
        inter.listener.onCloseAd();
        assertEquals(Arrays.asList("start", "click", "finish{}"), events);
        // Closing led to a new interstitial request, so the next interstitial is loaded right
        // after the close.
        assertNotSame(inter, last(NGAInsertProperties.class));
    }

    @Test
    public void videoStatusTellsWhetherItWasWatchedToTheEnd() {
        start();
        // True right after start, because the SDK answers every load with onReadyAd within loadAd
        // itself.
        assertTrue(AdManager.ins().isVideoReady());
        NGAVideoProperties video = last(NGAVideoProperties.class);
        AdManager.ins().showVideo(callBack);
        ((NGAVideoListener) video.listener).onCompletedAd();
        video.listener.onCloseAd();

        // Closing the first video triggered a new video request, which the second show uses.
        NGAVideoProperties next = last(NGAVideoProperties.class);
        AdManager.ins().showVideo(callBack);
        // Closing without onCompletedAd makes the second finish report Status false.
        next.listener.onCloseAd();
        assertEquals(Arrays.asList("start", "finish{\"Status\":true}", "start", "finish{\"Status\":false}"), events);
    }

    @Test
    public void splashStaysUntilTheCountdownEndsOrItIsClickedClosedOrFails() {
        // Four ways to end the splash: countdown at 0, click, close, and a load error. Each way is
        // tried on a fresh activity.
        List<Consumer<NGAWelcomeListener>> dismissals = Arrays.asList(listener -> listener.onTimeTickAd(0),
                NGAdListener::onClickAd, NGAdListener::onCloseAd, listener -> listener.onErrorAd(3, "no fill"));
        for (Consumer<NGAWelcomeListener> dismiss : dismissals) {
            ViewGroup content = start().findViewById(android.R.id.content);
            NGAWelcomeProperties splash = last(NGAWelcomeProperties.class);
            NGAWelcomeListener listener = (NGAWelcomeListener) splash.listener;
            // A tick with time left must keep the splash container attached.
            listener.onTimeTickAd(1000);
            assertSame(content, splash.container.getParent());
            dismiss.accept(listener);
            assertNull(splash.container.getParent());
        }
        // Started again while the splash is still shown, as on a rotation.
        start();
        ViewGroup content = start().findViewById(android.R.id.content);
        // Whichever splash request is newest, its container must sit in the second activity's
        // content view.
        assertSame(content, last(NGAWelcomeProperties.class).container.getParent());
    }

    @Test
    public void withoutAnAppIdTheSdkIsNeverAsked() throws Exception {
        Activity activity = start();
        int inits = sdk.inits.size();
        int requests = sdk.requests.size();
        // Two configs without an appId: a null entry, and an entry that has every key except
        // appId.
        for (JSONObject entry : new JSONObject[] {null, new JSONObject(
                "{\"bannerKey\":\"b\",\"interKey\":\"i\",\"videoKey\":\"v\",\"splashKey\":\"s\"}")}) {
            AliAdapter adapter = new AliAdapter();
            // Both configs yield an empty appId; the null entry also empties every key.
            adapter.mConfigValue = new AdConfigValue(entry);
            adapter.initAd(activity);
            adapter.showBanner(callBack);
            adapter.hideBanner();
            adapter.showInter(callBack);
            assertFalse(adapter.isVideoReady());
            adapter.showVideo(callBack);
            adapter.onDestroy();
        }
        // The unchanged counts show that neither adapter called SDK init or made a load request.
        assertEquals(inits, sdk.inits.size());
        assertEquals(requests, sdk.requests.size());
        // No callback fired either, not even for showBanner, showInter or showVideo.
        assertTrue(events.isEmpty());
    }

    @Test
    public void closingTheActivityDestroysTheVideo() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        NGAVideoProperties video = last(NGAVideoProperties.class);
        // The video controller is alive while the activity runs.
        assertFalse(video.controller.destroyed);
        // destroy() runs the activity's onDestroy, which must reach destroyAd on the video's
        // controller.
        controller.destroy();
        assertTrue(video.controller.destroyed);
    }
}
