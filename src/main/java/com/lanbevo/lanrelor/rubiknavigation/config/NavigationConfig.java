/*
 * Process-wide setting, in a static field, for the activity class the navigation module shows web
 * pages with.
 */
package com.lanbevo.lanrelor.rubiknavigation.config;

import android.app.Activity;

/**
 * 导航模块的设置：显示网页的页面
 */
public class NavigationConfig {

    private static Class<? extends Activity> webActivity;

    public static void setWebActivity(Class<? extends Activity> activity) {
        webActivity = activity;
    }
}
