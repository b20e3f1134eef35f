/*
 * Keeps process-wide settings for the web module in statics and one instance: the debug flag, the
 * query parameters added to page addresses, the home activity and the resource directory. init
 * must run before getInstance or getResourceDir, because getResourceDir reads the instance's
 * context.
 */
package com.lanbevo.waplink.config;

import android.app.Activity;
import android.content.Context;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.waplink.utils.WebJSUtils;

import java.io.File;

/**
 * 网页模块的设置
 */
public class AppWapLinkConfig {

    public static boolean debug;
    /** 追加到网页地址后的参数 */
    public static String queryParams = "";

    private static AppWapLinkConfig instance;
    private static Class<? extends Activity> homeActivity;

    private final Context context;
    private WebJSUIListener webJSUIListener;

    private AppWapLinkConfig(Context context) {
        // Only the application context is kept, so the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 登录时网页参数为保存的 token
     */
    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
        // A null token becomes an empty string, so queryParams is never null after init.
        queryParams = AppHttpContexts.getToken() == null ? "" : AppHttpContexts.getToken();
        instance = new AppWapLinkConfig(context);
    }

    public static AppWapLinkConfig getInstance() {
        return instance;
    }

    public WebJSUIListener getWebJSUIListener() {
        return webJSUIListener;
    }

    /**
     * 网页资源所在的目录
     */
    public static String getResourceDir() {
        return new File(instance.context.getFilesDir(), "wap_resources").getAbsolutePath();
    }

    public static void setLoginActivity(Class<? extends Activity> loginActivity) {
        WebJSUtils.setLoginErrorActivityName(loginActivity.getName());
    }

    public static void setHomeActivity(Class<? extends Activity> activity) {
        homeActivity = activity;
    }

    public static Class<? extends Activity> getHomeActivity() {
        return homeActivity;
    }
}
