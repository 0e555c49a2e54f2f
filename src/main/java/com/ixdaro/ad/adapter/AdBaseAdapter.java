/*
 * Defines what each ad adapter supplies for AdManager: showing, hiding, readiness and loading for
 * banner, interstitial, video and splash ads, plus teardown. It also holds fields where subclasses
 * keep each format's callback and its loading and ready flags.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;

import com.ixdaro.ad.AdManager;

/**
 * Base of the ad adapters that AdManager drives. AdManager sets mConfigValue and isDebug before
 * initAd.
 */
public abstract class AdBaseAdapter {
    /**
     * Not null after AdManager.init, since AdConfigValue turns a missing entry into empty strings.
     */
    public AdConfigValue mConfigValue;
    public boolean isDebug;
    protected Activity mActivity;
    protected boolean isTryShowBanner;
    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected boolean isBannerReady;
    protected boolean isBannerLoading;
    protected boolean isInterReady;
    protected boolean isInterLoading;
    protected boolean isVideoReady;
    protected boolean isVideoLoading;
    protected boolean isVideoPlayFinish;

    /**
     * Stores the activity for later loads and shows; a subclass that overrides this must call
     * super, or mActivity stays null.
     */
    public void initAd(Activity activity) {
        mActivity = activity;
    }

    public abstract boolean isOut();

    public abstract String adName();

    public abstract void showBanner(AdManager.AdCallBack adBannerCallBack);

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack adInterCallBack);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack adVideoCallBack);

    public abstract void onDestroy();

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();

    public abstract void loadSplashAds();
}
