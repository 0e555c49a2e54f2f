/* A plain stand-in for the ad SDK cn.sirius.nga, which is not served: no ad is fetched. */
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
