package com.zendano.ludo.aligames;

import androidx.annotation.Keep;

import com.ixdaro.MainActivity;
import com.ixdaro.NativePluginBase;
import com.ixdaro.ad.adapter.AdBaseAdapter;
import com.ixdaro.ad.adapter.AliAdapter;
import com.ixdaro.analytics.adapter.AnalyticsBaseAdapter;
import com.ixdaro.config.adapter.ConfigBaseAdapter;
import com.ixdaro.sns.adapter.SNSBaseAdapter;

@Keep
public class AppActivity extends MainActivity {
    static {
        // Runs before the first onCreate, so the adapters are registered when MainActivity
        // starts the ads.
        loadAll();
    }

    public static String getV(int id) {
        return NativePluginBase.getV(id);
    }

    /**
     * Class.forName initializes the named class, which runs its static block once per class
     * loader.
     */
    private static void load(Class<?> cls) {
        try {
            Class.forName(cls.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Loads the plugin base and adapter classes so their static initializers run.
     */
    public static void loadAll() {
        load(NativePluginBase.class);
        load(AdBaseAdapter.class);
        // Initializing AliAdapter runs its static block, which registers an instance with
        // AdManager.
        load(AliAdapter.class);
        load(SNSBaseAdapter.class);
        load(AnalyticsBaseAdapter.class);
        load(ConfigBaseAdapter.class);
    }
}
