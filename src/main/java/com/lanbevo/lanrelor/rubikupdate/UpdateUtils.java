/*
 * Asks API "Z010001" for the latest version, compares it with the installed one and offers a
 * download. No parser is set, so the server data arrives as the raw JSONObject. Versions are
 * compared numerically, one dot-separated part at a time.
 */
package com.lanbevo.lanrelor.rubikupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.utils.ParamsUtils;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;

import org.json.JSONObject;

/**
 * 版本更新检查
 */
public class UpdateUtils {

    /**
     * 有新版本时显示更新说明和下载按钮；已是最新版本时只在 showLatest 为 true 时提示
     */
    public void checkUpdate(final Activity activity, Class<? extends Activity> home, final boolean showLatest) {
        new RequestBuilder(activity).api("Z010001").setOnSuccessListener(new RequestBuilder.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // The cast holds because, without setParse, RequestBuilder returns the data object
                // itself.
                final JSONObject version = (JSONObject) result;
                // Only a strictly newer server version opens the dialog; an equal or older one
                // falls through.
                if (compareVersion(version.optString("version"), ParamsUtils.getAppVersion(activity)) > 0) {
                    showUpdateDialog(activity, version);
                } else if (showLatest) {
                    Toaster.show(activity, "已是最新版本");
                }
            }
        }).request();
    }

    private static void showUpdateDialog(final Activity activity, final JSONObject version) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.optString("version"))
                .setMessage(version.optString("notes"))
                .setNegativeButton("以后再说", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the server's "url" in whatever app handles ACTION_VIEW for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.optString("url"))));
                    }
                }).show();
    }

    /**
     * 按点分隔的数字逐段比较，如 1.10.0 > 1.9.2
     */
    static int compareVersion(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            // Example: "1.10.0" against "1.9.2" gives 1 − 1 = 0, then 10 − 9 = 1 > 0 at the second
            // part, so the result is 1.
            int diff = part(left, i) - part(right, i);
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        try {
            // Missing parts count as 0, so "1.2" equals "1.2.0"; non-numeric parts also count as
            // 0.
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
