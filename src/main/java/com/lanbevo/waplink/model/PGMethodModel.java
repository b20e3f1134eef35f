/*
 * Parses one page method call from JSON. optString gives an empty string for a missing methodName,
 * plugin or callback, and params falls back to an empty object, so no field is ever null.
 */
package com.lanbevo.waplink.model;

import org.json.JSONObject;

/**
 * 网页通过 rubik-x: 地址调用的方法
 */
public class PGMethodModel {
    public String methodName;
    public JSONObject params;
    public String plugin;
    public String callback;

    public PGMethodModel(JSONObject json) {
        methodName = json.optString("methodName");
        JSONObject object = json.optJSONObject("params");
        params = object == null ? new JSONObject() : object;
        plugin = json.optString("plugin");
        callback = json.optString("callback");
    }
}
