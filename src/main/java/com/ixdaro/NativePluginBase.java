package com.ixdaro;

import android.content.Context;

public class NativePluginBase {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Returns the app's string resource with this id.
     */
    public static String getV(int id) {
        return sContext.getString(id);
    }
}
