/*
 * Lets the app supply its own dialogs for the loading, alert, select box, date and time calls a
 * page makes. Each method gets the WebJSUtils and the calling method name, and the alert and
 * select box also get the page's params.
 */
package com.lanbevo.waplink.config;

import android.app.Dialog;

import com.lanbevo.waplink.utils.WebJSUtils;

import org.json.JSONObject;

/**
 * 自定义网页调用的对话框；返回 null 时使用默认的对话框
 */
public interface WebJSUIListener {
    Dialog createLoadingDialog(WebJSUtils utils, String methodName);

    Dialog createAlertDialog(WebJSUtils utils, String methodName, JSONObject params);

    Dialog createSelectBoxDialog(WebJSUtils utils, String methodName, JSONObject params);

    Dialog createDatePicker(WebJSUtils utils, String methodName);

    Dialog createTimePicker(WebJSUtils utils, String methodName);
}
