/*
 * Global failure callback; RequestBuilder calls it on the main thread with a single message.
 */
package com.lanbevo.lanrelor.httpclient.inter;

import android.app.Activity;

/**
 * 请求失败处理
 */
public interface RequestFail {
    void onRequestFail(boolean isNetWorkError, Activity activity, int code, String... messages);
}
