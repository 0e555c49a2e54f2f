/*
 * Keeps one shared manager that passes the game's ad calls to the adapters registered with
 * addAdapter, in registration order. init must run after registration, because an adapter added
 * later never receives its config or initAd. Banner, interstitial, video and destroy calls reach
 * every adapter with the same callback, and isVideoReady is true if any adapter reports ready.
 */
package com.ixdaro.ad;

import android.app.Activity;

import com.ixdaro.ad.adapter.AdBaseAdapter;
import com.ixdaro.ad.adapter.AdConfigValue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Holds the registered ad adapters and hands the game's ad calls on to them.
 */
public class AdManager {
    /**
     * Created by ins() on first use; the same instance then serves MainActivity's lifecycle calls
     * and the game's ad calls.
     */
    private static AdManager sInstance;
    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();

    public interface AdCallBack {
        void onStart(JSONObject jo);

        void onClick(JSONObject jo);

        void onFinish(JSONObject jo);
    }

    public static AdManager ins() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    /**
     * Reads assets/ad_config.json, gives each adapter the entry named by its adName() and the
     * "debug" flag, then initializes it.
     */
    public void init(Activity activity) {
        JSONObject config;
        try (InputStream in = activity.getAssets().open("ad_config.json")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file makes next() throw, which is caught below.
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure leaves an empty config: "debug" reads false and every
            // adapter gets an AdConfigValue of empty strings.
            config = new JSONObject();
        }
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.isDebug = config.optBoolean("debug");
            adapter.mConfigValue = new AdConfigValue(config.optJSONObject(adapter.adName()));
            adapter.initAd(activity);
        }
    }

    public void showBanner(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showBanner(callBack);
        }
    }

    public void hideBanner() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.hideBanner();
        }
    }

    public void showInter(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showInter(callBack);
        }
    }

    public boolean isVideoReady() {
        boolean ready = false;
        for (AdBaseAdapter adapter : mAdapters) {
            // |= does not short-circuit, so every adapter is asked even after one reports ready;
            // with no adapters the result is false.
            ready |= adapter.isVideoReady();
        }
        return ready;
    }

    public void showVideo(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showVideo(callBack);
        }
    }

    public void onDestroy() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.onDestroy();
        }
    }
}
