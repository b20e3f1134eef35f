/*
 * Plain stand-in for Tencent's chat service (not served): it takes the chat's data and the call
 * that starts the chat.
 */
package com.tencent.manager;

import android.content.Context;

import org.json.JSONObject;

public class IMManager {
    private static IMManager instance;

    public JSONObject data;
    public boolean started;

    public static IMManager getInstance(Context context) {
        if (instance == null) instance = new IMManager();
        return instance;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void startChatAction() {
        started = true;
    }
}
