package com.lanbevo.lanrelor.rubikui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

/**
 * Visibility helpers plus one loading dialog kept in a static field, so at most one is tracked at
 * a time.
 */
public class ViewUtils {

    private static Dialog loading;

    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public static void setInvisible(View view, boolean invisible) {
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 显示加载框
     */
    public static Dialog showLoading(Activity activity) {
        dismissLoading();
        ProgressDialog dialog = new ProgressDialog(activity);
        // Not cancelable, so Back cannot close it; dismissLoading is the way to remove it.
        dialog.setCancelable(false);
        dialog.show();
        loading = dialog;
        return dialog;
    }

    /**
     * 关闭 showLoading 显示的加载框
     */
    public static void dismissLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
        // Cleared even when the dialog was already hidden, so the next showLoading starts fresh.
        loading = null;
    }
}
