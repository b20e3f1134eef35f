/*
 * Reads and writes strings in one private preferences file; login state is stored as text.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    private static final String prefsName = "rubik_preferences";
    /** UserConfig.loginStatus: "true" while a user is logged in */
    private static final String loginStatusKey = "UserLoginStatus";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Only "true", in any letter case, counts; a missing key reads as "" and so gives false.
     */
    public static boolean isLogin(Context context) {
        return Boolean.parseBoolean(getString(context, loginStatusKey));
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread before it returns.
        preferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
