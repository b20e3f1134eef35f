/*
 * Shows short toasts from text or a string resource; Toast needs a thread with a Looper, such as
 * the main thread.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }
}
