/*
 * Reads and writes the signed-in user in shared preferences under UserConfig keys. It also pushes
 * the token to the HTTP layer and to the web pages' query parameters, so all three agree.
 */
package com.lanbevo.lanrelor.rubikuser.utils;

import android.content.Context;
import android.content.Intent;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikuser.config.UserConfig;
import com.lanbevo.waplink.config.AppWapLinkConfig;

public class UserUtils {

    public static String getUserId(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.userId);
    }

    public static String getToken(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.userSession);
    }

    /**
     * 登录后保存用户并设置 token
     */
    public static void saveUser(Context context, String id, String name, String phone, String idcard, String token) {
        SharePreferenceUtils.putString(context, UserConfig.userId, id);
        SharePreferenceUtils.putString(context, UserConfig.userName, name);
        SharePreferenceUtils.putString(context, UserConfig.userPhone, phone);
        SharePreferenceUtils.putString(context, UserConfig.userIdcard, idcard);
        SharePreferenceUtils.putString(context, UserConfig.userSession, token);
        // token must not be null. A non-empty token such as "abc" stores "true"; the empty token
        // that logout passes stores "false".
        SharePreferenceUtils.putString(context, UserConfig.loginStatus, String.valueOf(token.length() > 0));
        AppHttpContexts.setToken(token);
        // Keeps the web pages' parameters in line with the new token, matching what
        // AppWapLinkConfig.init set at start-up.
        AppWapLinkConfig.queryParams = token;
    }

    /**
     * 清除用户和 token，首页以 flag 1 回到首页标签
     */
    public static void logout(Context context) {
        saveUser(context, "", "", "", "", "");
        // Clearing runs first, so the login activity starts with an empty token already in place.
        context.startActivity(new Intent(context, UserConfig.getLoginActivity()).putExtra("flag", 1));
    }
}
