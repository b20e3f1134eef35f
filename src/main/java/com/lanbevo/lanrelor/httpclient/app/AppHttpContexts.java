/*
 * Holds process-wide state for the HTTP layer in static fields: the application context saved when
 * the Application is created, plus the session token and global failure handler that
 * RequestBuilder reads. It also reads the app code from manifest meta-data. context stays null
 * until onCreate runs, so getAppCode and both context getters give a usable value only after that
 * point.
 */
package com.lanbevo.lanrelor.httpclient.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanbevo.lanrelor.httpclient.inter.RequestFail;

/**
 * 应用上下文基类：保存上下文、token、请求失败处理和应用编码
 */
public class AppHttpContexts extends Application {

    private static Context context;
    private static String token;
    private static RequestFail requestFail;

    @Override
    public void onCreate() {
        super.onCreate();
        // Storing the Application itself keeps a context that lives as long as the process.
        context = this;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }

    public static void setRequestFail(RequestFail fail) {
        requestFail = fail;
    }

    public static RequestFail getRequestFail() {
        return requestFail;
    }

    /**
     * 应用编码，取自 manifest 的 meta-data "app_code"
     */
    public static String getAppCode() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and that case
            // returns "".
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("app_code"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
