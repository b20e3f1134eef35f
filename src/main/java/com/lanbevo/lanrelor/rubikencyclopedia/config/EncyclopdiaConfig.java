/*
 * Holds in a static field, for the whole process, the activity class this module shows web pages
 * with.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.config;

import android.app.Activity;

/**
 * 百科模块的设置：显示网页的页面
 */
public class EncyclopdiaConfig {

    private static Class<? extends Activity> webActivity;

    public static void setWebActivity(Class<? extends Activity> activity) {
        webActivity = activity;
    }
}
