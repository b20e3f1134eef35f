/*
 * Builds plain dialogs that are all non-cancelable, so back or an outside touch cannot dismiss
 * them. Each is returned unshown, for the caller to show.
 */
package com.lanbevo.waplink.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 默认的对话框
 */
public class DialogHelper {

    public static Dialog createLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // The loading dialog has no message or buttons, so only code can dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createAlertDialog(Context context, String title, String content,
                                          DialogInterface.OnClickListener listener, String button) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(button, listener).setCancelable(false).create();
    }

    /**
     * 左按钮为否定按钮，右按钮为肯定按钮
     */
    public static Dialog createSelectBoxDialog(Context context, String title, String content,
                                              DialogInterface.OnClickListener leftListener,
                                              DialogInterface.OnClickListener rightListener,
                                              String leftButton, String rightButton) {
        // A button with a null listener still closes the dialog when pressed, as AlertDialog
        // buttons do.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setNegativeButton(leftButton, leftListener)
                .setPositiveButton(rightButton, rightListener).setCancelable(false).create();
    }
}
