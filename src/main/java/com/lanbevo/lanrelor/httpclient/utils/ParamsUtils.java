/*
 * Gathers the common request parameters: the device id (passed on to AndroidUtils), the installed
 * app's version name, the app code held by AppHttpContexts and a fixed platform value. Every
 * getter is static and keeps no state of its own.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;

/**
 * 公共参数
 */
public class ParamsUtils {

    public static String getDeviceId(Context context) {
        return AndroidUtils.getDeviceId(context);
    }

    public static String getAppVersion(Context context) {
        // Fallback returned when the package manager cannot find this app's own package.
        String version = "1.0.0";
        try {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static String getAppCode() {
        return AppHttpContexts.getAppCode();
    }

    public static String getPlatform() {
        return "1";
    }

    private static final String apiKey = "9798d0d64618e47a";
}
