/*
 * Plain stand-in for the Baidu map SDK (not served): it takes the start call and keeps the
 * context, so the app starts without the map service.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
