/* A plain stand-in for the ad SDK cn.sirius.nga, which is not served: no ad is fetched. */
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
