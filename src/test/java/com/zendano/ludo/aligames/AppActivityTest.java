/*
 * Starts AppActivity once against the config shipped in assets. It checks the appId passed to SDK
 * init and the type and key of each ad request, in order. It also checks that the splash container
 * is the content view's last child at full height, and that getV resolves the app-name string.
 */
package com.zendano.ludo.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAdProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startInitialisesTheAdsFromTheShippedConfig() {
        NGASDK sdk = NGASDKFactory.getNGASDK();
        // The SDK's lists persist across tests in the run, so only the requests added after this
        // count are compared.
        int before = sdk.requests.size();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals("placeholder-app-id", sdk.inits.get(sdk.inits.size() - 1).get("appId"));
        List<String> asked = new ArrayList<>();
        for (NGAdProperties request : sdk.requests.subList(before, sdk.requests.size())) {
            asked.add(request.getClass().getSimpleName() + " " + request.key);
        }
        assertEquals(Arrays.asList("NGABannerProperties placeholder-banner-key",
                "NGAInsertProperties placeholder-inter-key", "NGAVideoProperties placeholder-video-key",
                "NGAWelcomeProperties placeholder-splash-key"), asked);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last request is the splash, as the order asserted above shows.
        ViewGroup splash = sdk.requests.get(sdk.requests.size() - 1).container;
        // Being the last child, the splash is drawn above everything else in the content view.
        assertSame(splash, content.getChildAt(content.getChildCount() - 1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);

        assertEquals("Ludo", AppActivity.getV(R.string.app_name));
    }
}
