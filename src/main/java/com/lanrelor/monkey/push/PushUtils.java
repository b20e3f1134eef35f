/*
 * Registers the device for push under an account and forwards each received text message to one
 * static listener. PushReceiver calls the listener only when one is set, so messages that arrive
 * earlier are dropped. Setting a new listener replaces the old one.
 */
package com.lanrelor.monkey.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 推送：注册账号，收到的文本消息交给监听器
 */
public class PushUtils {

    public interface PushInfe {
        void onPushMessage(XGPushTextMessage message);
    }

    private static PushInfe pushListener;

    public static void init(Context context, String account) {
        XGPushManager.registerPush(context, account);
    }

    public static void setPushListener(PushInfe listener) {
        pushListener = listener;
    }

    /**
     * 推送消息的接收者（在 manifest 中注册）
     */
    public static class PushReceiver extends XGPushBaseReceiver {
        @Override
        public void onTextMessage(Context context, XGPushTextMessage message) {
            if (pushListener != null) pushListener.onPushMessage(message);
        }
    }
}
