/* A plain stand-in for the ad SDK cn.sirius.nga, which is not served: no ad is fetched. */
package cn.sirius.nga.properties;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The one controller of every ad format. Showing puts a placeholder ad, the word "Ad" on one
 * solid colour, into the request's container, if it has one.
 */
public class NGAdController implements NGABannerController, NGAInsertController, NGAVideoController {
    private final NGAdProperties mProperties;
    private TextView mAdView;
    public boolean destroyed;

    public NGAdController(NGAdProperties properties) {
        mProperties = properties;
    }

    @Override
    public void showAd() {
        if (mProperties.container != null) {
            mAdView = new TextView(mProperties.activity);
            mAdView.setText("Ad");
            mAdView.setGravity(Gravity.CENTER);
            mAdView.setTextColor(Color.BLACK);
            mAdView.setBackgroundColor(Color.rgb(255, 193, 7));
            mProperties.container.addView(mAdView);
        }
        mProperties.listener.onShowAd();
    }

    @Override
    public void closeAd() {
        if (mAdView != null) {
            mProperties.container.removeView(mAdView);
        }
    }

    @Override
    public void destroyAd() {
        destroyed = true;
    }
}
