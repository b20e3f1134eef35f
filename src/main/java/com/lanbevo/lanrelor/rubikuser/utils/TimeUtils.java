/*
 * Declares only the nested class timecount, which has no members.
 */
package com.lanbevo.lanrelor.rubikuser.utils;

public class TimeUtils {

    /**
     * 验证码倒计时（UserConfig.timeCounts 按手机号保存）
     */
    public static class timecount {
    }
}
