/* A plain stand-in for the ad SDK cn.sirius.nga, which is not served: no ad is fetched. */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One load request: where and for whom an ad is asked, and the listener that hears about it.
 */
public class NGAdProperties {
    public final Activity activity;
    public final String appId;
    public final String key;
    public final ViewGroup container;
    public NGAdListener listener;
    public NGAdController controller;

    public NGAdProperties(Activity activity, String appId, String key, ViewGroup container) {
        this.activity = activity;
        this.appId = appId;
        this.key = key;
        this.container = container;
    }

    public void setListener(NGAdListener listener) {
        this.listener = listener;
    }
}
