/*
 * Plain stand-in for Tencent's IM SDK application part (not served): it only holds the context.
 */
package com.tencent.qcloud.timchat;

import android.content.Context;

public class MyApplication {
    private final Context context;

    public MyApplication(Context context) {
        this.context = context;
    }
}
