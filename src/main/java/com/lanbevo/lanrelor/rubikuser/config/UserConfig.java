/*
 * Holds shared static user settings: storage key names for login and profile values, an agreement
 * address, per-key countdown timers, and the login activity class registered at runtime.
 */
package com.lanbevo.lanrelor.rubikuser.config;

import android.app.Activity;

import com.lanbevo.lanrelor.rubikuser.utils.TimeUtils;

import java.util.HashMap;

public class UserConfig {
    public static String loginStatus = "UserLoginStatus";//是否登录状态
    public static String isRePassword = "IsRePassword";

    public static String password = "Password";//登录密码
    public static String userOpenId = "UserOpenId";//用户开放ID
    public static String userId = "UserId";//用户ID
    public static String userName = "UserName";//用户名
    public static String userSession = "UserSession";//用户session
    public static String userPhone = "UserPhone";//手机号
    public static String userIdcard = "UserIdcard";//身份证号

    public static String createTime = "CreateTime";//创建时间
    public static String pushAccount = "PushAccount";//推送字段

    public static String agreementUrl = "";//用户服务协议地址

    /**
     * One map shared by the whole process; entries stay until some caller removes them, because
     * nothing in this class clears it.
     */
    public static HashMap<String, TimeUtils.timecount> timeCounts = new HashMap<>();

    /**
     * Null until setLoginActivity is called, so getLoginActivity returns null before then.
     */
    public static Class<? extends Activity> loginActivityClass;

    public static Class<? extends Activity> getLoginActivity() {
        return loginActivityClass;
    }

    public static void setLoginActivity(Class<? extends Activity> loginActivity) {
        loginActivityClass = loginActivity;
    }
}
