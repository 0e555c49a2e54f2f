/* A plain stand-in for the ad SDK cn.sirius.nga, which is not served: no ad is fetched. */
package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.sirius.nga.properties.NGAdProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Init always succeeds. Each load request is kept in {@link #requests} and answered with
 * onRequestAd and onReadyAd; a splash is shown as soon as it is ready. What a person or the
 * network does (click, close, a video's end, the splash countdown, errors) comes from no one: a
 * test plays it through a kept request's listener.
 */
public class NGASDK {
    public interface InitCallback {
        void success();

        void fail(Throwable e);
    }

    public final List<Map<String, Object>> inits = new ArrayList<>();
    public final List<NGAdProperties> requests = new ArrayList<>();

    public void init(Activity activity, Map<String, Object> appInfo, InitCallback callback) {
        inits.add(appInfo);
        callback.success();
    }

    public void loadAd(NGAdProperties properties) {
        requests.add(properties);
        properties.controller = new NGAdController(properties);
        properties.listener.onRequestAd();
        properties.listener.onReadyAd(properties.controller);
        if (properties instanceof NGAWelcomeProperties) {
            properties.controller.showAd();
        }
    }
}
