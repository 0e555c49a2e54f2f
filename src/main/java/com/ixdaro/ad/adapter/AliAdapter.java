/*
 * Connects the NGA ad SDK to the AdManager adapter framework, and a new instance registers itself
 * with AdManager when the class is loaded. initAd starts the SDK with the configured appId; on
 * success it sets isInit and, on the UI thread, requests banner, interstitial, reward video and
 * splash ads. Each load method builds a properties object from the matching key and a listener,
 * sets its loading flags and hands it to the SDK. The listener stores the ready controller, clears
 * the flags and forwards show, click and close events to the callback the last show call saved.
 * Show methods use a stored controller if there is one and otherwise start a load, and every load
 * method returns at once until isInit is true.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AliAdapter extends AdBaseAdapter {
    /**
     * Set only by the banner onReadyAd, and cleared before each banner request and in hideBanner,
     * so null means there is no loaded banner to show.
     */
    private NGABannerController mBannerAd;
    /**
     * Host view passed to the SDK for the banner. It is created once, hidden, and reused across
     * loads; only showBanner attaches it to the activity.
     */
    private RelativeLayout mBannerView;
    /**
     * Holds the last controller delivered by the interstitial onReadyAd. It is never cleared after
     * a show, only replaced when a later load delivers a new one.
     */
    private NGAInsertController mInterstitialAd;
    /**
     * Holds the last controller from the video onReadyAd; onDestroy destroys it.
     */
    private NGAVideoController mRewardVideoAd;

    /**
     * Full-screen splash container. hideSplash sets it to null, so each loadSplashAds after a hide
     * builds a fresh one.
     */
    private FrameLayout mSplashView;

    static {
        // Runs once, when the class is first loaded, for example through the Class.forName call in
        // AppActivity.loadAll, so AdManager knows this adapter before any ads are started.
        AdManager.ins().addAdapter(new AliAdapter());
    }

    private static final String TAG = "Ali";
    /**
     * Set only by the SDK's init success callback; every load method checks it first.
     */
    public boolean isInit = false;

    @Override
    public boolean isOut() {
        return false;
    }

    public AliAdapter() {
    }

    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] Init Ad - " + mConfigValue.toString());
        }
        // Without an appId the SDK is never initialised, isInit stays false and no ad of any kind
        // is ever requested; show calls only store their callbacks.
        if (mConfigValue.appId != null && !mConfigValue.appId.isEmpty()) {
            Map<String, Object> appInfo = new HashMap<>();
            appInfo.put("appId", mConfigValue.appId);
            NGASDKFactory.getNGASDK().init(mActivity, appInfo, new NGASDK.InitCallback() {
                @Override
                public void success() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + adName() + " - Init] success");
                    }
                    isInit = true;
                    // The loads create views and add them to the activity, so they are posted to
                    // the UI thread instead of running on whatever thread delivers the callback.
                    mActivity.runOnUiThread(() -> {
                        loadBannerAds();
                        loadInterAds();
                        loadRewardAds();
                        loadSplashAds();
                    });
                }

                @Override
                public void fail(Throwable e) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + adName() + " - Init] fail");
                    }
                    // A failed init is only logged: isInit stays false and nothing here retries.
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public String adName() {
        return "Ali";
    }

    /*
     * banner ad
     */
    @Override
    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] showBanner");
        }
        // Records the wish to show, so that the banner onReadyAd can call back into showBanner
        // once a load started here completes.
        isTryShowBanner = true;
        this.adBannerCallBack = adBannerCallBack;
        if (mBannerView != null && mBannerAd != null) {
            // The container may still be attached from an earlier show, and adding a view that
            // already has a parent throws, so it is detached first.
            NativeUtil.removeSelfFromParent(mBannerView);
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A full-width strip anchored to the bottom centre of the content area.
            adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mActivity.addContentView(mBannerView, adParams);
            mBannerAd.showAd();
            mBannerView.setVisibility(View.VISIBLE);
            if(adBannerCallBack!=null){
                adBannerCallBack.onStart(new JSONObject());
            }
        } else {
            // With no banner yet this starts a load; if it completes, onReadyAd shows it because
            // isTryShowBanner is set. The 10-second throttle can drop this request, and the banner
            // then stays unshown until a later load succeeds.
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] hideBanner");
        }
        isTryShowBanner = false;
        if (mBannerView != null) {
            // Only a visible banner reports onFinish, is closed and reloaded. Hiding a banner that
            // is loaded but not shown just clears isTryShowBanner, which keeps onReadyAd from
            // showing it later.
            if (mBannerView.getVisibility() == View.VISIBLE) {
                if(adBannerCallBack!=null){
                    adBannerCallBack.onFinish(new JSONObject());
                }
                // Clears the SDK's ad view out of the container before the container itself is
                // detached.
                mBannerView.removeAllViews();
                NativeUtil.removeSelfFromParent(mBannerView);
                mBannerView.setVisibility(View.GONE);
                mBannerAd.closeAd();
                // The controller is dropped after closeAd, so the reload below replaces it at once,
                // past the 10-second throttle; a showBanner before it is ready is shown by onReadyAd.
                mBannerAd = null;
                mLastBannerLoadTime = 0;
                loadBannerAds();
            }
        }
    }

    /*
     * Interstitial ad
     */

    @Override
    public void showInter(AdManager.AdCallBack adInterCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] showInter");
        }
        this.adInterCallBack = adInterCallBack;
        if (mInterstitialAd != null) {
            // The caller's onStart comes later, from the listener's onShowAd, not from here.
            mInterstitialAd.showAd();
        } else {
            loadInterAds();
        }
    }

    /*
     * Reward video ad
     */

    @Override
    public boolean isVideoReady() {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] isVideoReady:" + isVideoReady);
        }
        // A new load starts when no controller exists or when nothing is ready and nothing is
        // loading. The flag is read after that, so a call that starts a load returns false; the
        // caller must ask again after onReadyAd.
        if (mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) {
            loadRewardAds();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] showVideo");
        }
        this.adVideoCallBack = adVideoCallBack;
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showAd();
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void onDestroy() {
        if (mRewardVideoAd != null) {
            // Only the reward video controller is destroyed here; banner, interstitial and splash
            // are left as they are.
            mRewardVideoAd.destroyAd();
        }
    }

    /**
     * Wall-clock time in ms of the last banner request that passed the throttle.
     */
    private long mLastBannerLoadTime = 0;

    @Override
    public void loadBannerAds() {
        // isBannerLoading stops overlapping requests, and only onReadyAd or onErrorAd clears it.
        if (!isInit || isBannerLoading) return;
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] loadBannerAds");
        }

        // At most one banner request per 10000 ms. The stamp starts at 0 and hideBanner resets it,
        // so the first call and the reload after a hide pass. With a load at time T, a call at
        // T+4000 is dropped and one at T+10000 proceeds.
        // The stamp is set before the key check, so a missing bannerKey still uses up the window.
        if (System.currentTimeMillis()-mLastBannerLoadTime<10000){
            return;
        }
        mLastBannerLoadTime = System.currentTimeMillis();

        if (mConfigValue.bannerKey == null || mConfigValue.bannerKey.isEmpty()) {
            return;
        }

        // Reusing one container keeps the view that showBanner attaches the same as the one the
        // SDK renders into.
        if (mBannerView == null) {
            mBannerView = new RelativeLayout(mActivity);
            mBannerView.setVisibility(View.GONE);
        }
        NGABannerProperties bannerAdProperties = new NGABannerProperties(mActivity, mConfigValue.appId, mConfigValue.bannerKey, mBannerView);
        bannerAdProperties.setListener(new NGABannerListener() {
            @Override
            public void onShowAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onShowAd");
                }
            }

            @Override
            public void onClickAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onClickAd");
                }
                if (adBannerCallBack != null) {
                    adBannerCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onCloseAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onCloseAd");
                }
                // The container is hidden but stays attached; the reload is subject to the
                // 10-second throttle and, if it proceeds, clears mBannerAd.
                mBannerView.setVisibility(View.GONE);
                loadBannerAds();
            }

            @Override
            public void onErrorAd(int code, String message) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onErrorAd Code:" + code + " Msg:" + message);
                }
                // Clearing both flags lets the next loadBannerAds call send a new request.
                isBannerReady = false;
                isBannerLoading = false;
            }

            @Override
            public void onRequestAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onRequestAd");
                }
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onReadyAd");
                }
                mBannerAd = (NGABannerController) controller;
                // A null controller leaves isBannerReady false, so nothing is shown.
                isBannerReady = mBannerAd != null;
                isBannerLoading = false;
                // The visibility check keeps an already shown banner from being added again, since
                // showBanner sets the container VISIBLE.
                if (isBannerReady && isTryShowBanner && mBannerView.getVisibility() != View.VISIBLE) {
                    showBanner(adBannerCallBack);
                }
            }
        });
        // Clearing the old controller sends a showBanner made during the load down the load path,
        // which then returns because isBannerLoading is set.
        mBannerAd = null;
        isBannerReady = false;
        isBannerLoading = true;
        NGASDKFactory.getNGASDK().loadAd(bannerAdProperties);
    }

    @Override
    public void loadInterAds() {
        if (!isInit || isInterLoading) return;
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] loadInterAds");
        }

        // With no key the flags are left untouched and no request is sent.
        if (mConfigValue.interKey == null || mConfigValue.interKey.isEmpty()) {
            return;
        }

        NGAInsertProperties interAdProperties = new NGAInsertProperties(mActivity, mConfigValue.appId, mConfigValue.interKey, null);
        interAdProperties.setListener(new NGAInsertListener() {
            @Override
            public void onShowAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onShowAd");
                }
                // The caller hears onStart only once the SDK reports the ad as shown.
                if (adInterCallBack != null) {
                    adInterCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onClickAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onClickAd");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onCloseAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onCloseAd");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    // The callback is dropped after onFinish so later events cannot reach a caller
                    // that is done; the reload then prepares the next interstitial.
                    adInterCallBack = null;
                }
                loadInterAds();
            }

            @Override
            public void onErrorAd(int code, String message) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onErrorAd Code:" + code + " Msg:" + message);
                }
                // On error any earlier mInterstitialAd is kept, so showInter may still show it.
                isInterReady = false;
                isInterLoading = false;
            }

            @Override
            public void onRequestAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onRequestAd");
                }
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onReadyAd");
                }
                isInterReady = true;
                isInterLoading = false;
                mInterstitialAd = (NGAInsertController) controller;
            }
        });

        isInterReady = false;
        isInterLoading = true;
        NGASDKFactory.getNGASDK().loadAd(interAdProperties);
    }

    @Override
    public void loadRewardAds() {
        if (!isInit || isVideoLoading) return;
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] loadRewardAds");
        }

        if (mConfigValue.videoKey == null || mConfigValue.videoKey.isEmpty()) {
            return;
        }

        NGAVideoProperties videoAdProperties = new NGAVideoProperties(mActivity, mConfigValue.appId, mConfigValue.videoKey);
        videoAdProperties.setListener(new NGAVideoListener() {
            @Override
            public void onCompletedAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onCompletedAd");
                }
                // Marks the reward as earned; onCloseAd reads this flag to report the result.
                isVideoPlayFinish = true;
            }

            @Override
            public void onShowAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onShowAd");
                }
                // Reset at each show, so every playback starts out unrewarded.
                isVideoPlayFinish = false;
                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onClickAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onClickAd");
                }
                if (adVideoCallBack != null) {
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onCloseAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onCloseAd");
                }
                if (adVideoCallBack != null) {
                    JSONObject retJo = new JSONObject();
                    try {
                        // Status is true only if onCompletedAd came before the close. A user who
                        // closes early gets {"Status":false}, and one who watches to the end gets
                        // {"Status":true}.
                        retJo.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(retJo);
                    adVideoCallBack = null;
                }
                // Each close starts the next load, which sets isVideoReady back to false until the
                // new video is ready.
                loadRewardAds();
            }

            @Override
            public void onErrorAd(int code, String message) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onErrorAd Code:" + code + " Msg:" + message);
                }
                isVideoReady = false;
                isVideoLoading = false;
            }

            @Override
            public void onRequestAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onRequestAd");
                }
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onReadyAd");
                }
                isVideoReady = true;
                isVideoLoading = false;
                mRewardVideoAd = (NGAVideoController) controller;
            }
        });

        isVideoReady = false;
        isVideoLoading = true;
        NGASDKFactory.getNGASDK().loadAd(videoAdProperties);
    }

    @Override
    public void loadSplashAds() {
        // There is no loading flag here, so each call attaches the container again and sends a new
        // request.
        if (!isInit) return;
        if (TextUtils.isEmpty(mConfigValue.splashKey)) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] loadSplashAds");
        }

        if (mSplashView == null) {
            mSplashView = new FrameLayout(mActivity);
        }
        // The container fills the whole content area and stays on top until hideSplash removes it.
        // A container still shown in an earlier activity is detached first, as for the banner.
        NativeUtil.removeSelfFromParent(mSplashView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(mSplashView, layoutParams);

        NGAWelcomeProperties splashAdProperties = new NGAWelcomeProperties(mActivity, mConfigValue.appId, mConfigValue.splashKey, mSplashView);
        splashAdProperties.setListener(new NGAWelcomeListener() {
            @Override
            public void onShowAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - SplashAd] onShowAd");
                }
            }

            @Override
            public void onClickAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - SplashAd] onClickAd");
                }
                // A click also removes the splash, handing the screen back to the app.
                hideSplash();
            }

            @Override
            public void onCloseAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - SplashAd] onCloseAd");
                }
                hideSplash();
            }

            @Override
            public void onErrorAd(int code, String message) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - SplashAd] onErrorAd: " + code + " " + message);
                }
                hideSplash();
            }

            @Override
            public void onRequestAd() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - SplashAd] onRequestAd");
                }
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - SplashAd] onReadyAd");
                }

            }

            @Override
            public void onTimeTickAd(long millis) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - SplashAd] onTimeTickAd : " + millis);
                }
                // Only a tick that reports 0 ms left removes the splash; earlier ticks are just
                // logged.
                if (millis == 0) {
                    hideSplash();
                }
            }
        });

        // The container was attached before this request, so it covers the content from now until
        // one of the listener paths calls hideSplash.
        NGASDKFactory.getNGASDK().loadAd(splashAdProperties);
    }

    private void hideSplash() {
        // The null check makes repeated calls harmless, as when both a zero tick and onCloseAd
        // arrive; the null assignment makes the next load create a new container.
        if (mSplashView != null) {
            mSplashView.removeAllViews();
            NativeUtil.removeSelfFromParent(mSplashView);
            mSplashView = null;
        }
    }
}
