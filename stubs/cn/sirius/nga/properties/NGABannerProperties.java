/* A plain stand-in for the ad SDK cn.sirius.nga, which is not served: no ad is fetched. */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAdProperties {
    public NGABannerProperties(Activity activity, String appId, String key, ViewGroup container) {
        super(activity, appId, key, container);
    }
}
