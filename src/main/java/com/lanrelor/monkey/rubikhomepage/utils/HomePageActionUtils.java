package com.lanrelor.monkey.rubikhomepage.utils;

import android.content.Context;
import android.content.Intent;

import com.lanbevo.waplink.activity.WapLinkMainActivity;

/**
 * 处理Action事件
 */

public class HomePageActionUtils {

    public static void startWapLink(Context context, String action) {
        if (action.contains("http://") || action.contains("https://")) {
            context.startActivity(new Intent(context, WapLinkMainActivity.class).putExtra("url", action));
        }
    }

}
