/*
 * Wraps one WebJSUtils and passes callJavascript straight through to it, so results from outside a
 * page reach that page's callback.
 */
package com.lanbevo.waplink.utils;

import org.json.JSONObject;

/**
 * 网页回调的入口：页面之外的结果（上传、支付）经它回到网页
 */
public class PackBackUtils {

    private final WebJSUtils utils;

    public PackBackUtils(WebJSUtils utils) {
        this.utils = utils;
    }

    public void callJavascript(String callback, JSONObject json) {
        utils.callJavascript(callback, json);
    }
}
