/*
 * Plain stand-in for the XG push service (not served): it keeps the registered account; the push
 * messages arrive as broadcasts (XGPushBaseReceiver.ACTION_PUSH_MESSAGE).
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static String account;

    public static void registerPush(Context context, String pushAccount) {
        account = pushAccount;
    }
}
