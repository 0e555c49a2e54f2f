/* A plain stand-in for the ad SDK cn.sirius.nga, which is not served: no ad is fetched. */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAdProperties {
    public NGAVideoProperties(Activity activity, String appId, String key) {
        super(activity, appId, key, null);
    }
}
