package com.ixdaro;

import android.app.Activity;
import android.os.Bundle;

import com.ixdaro.ad.AdManager;

/**
 * Base of the game's activity: hands its context to the plugins and starts the ads.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativePluginBase.setContext(this);
        AdManager.ins().init(this);
    }

    @Override
    protected void onDestroy() {
        AdManager.ins().onDestroy();
        super.onDestroy();
    }
}
