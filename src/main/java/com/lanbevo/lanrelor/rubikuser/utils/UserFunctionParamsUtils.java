/*
 * Turns a server JSON object into UserFunctionModel items and keeps its raw text in shared
 * preferences under one fixed key. A later getFunctions call can then rebuild the same list
 * without the network. Both paths parse through toList, which reads only the list array.
 */
package com.lanbevo.lanrelor.rubikuser.utils;

import android.content.Context;

import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikuser.model.UserFunctionModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析用户中心的服务列表，并缓存原始数据，下次先显示缓存
 */
public class UserFunctionParamsUtils {

    private static String prefsKey = "UserFunctionParamsKey";

    public static ArrayList<Object> parseFunctions(Context context, JSONObject obj) {
        // Saving before parsing means the cache holds exactly what the server sent, even when
        // parsing yields no items.
        SharePreferenceUtils.putString(context, prefsKey, obj.toString());
        return new ArrayList<Object>(toList(obj));
    }

    /**
     * 缓存为空或无法解析时返回空列表
     */
    public static ArrayList<UserFunctionModel> getFunctions(Context context) {
        try {
            return toList(new JSONObject(SharePreferenceUtils.getString(context, prefsKey)));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    private static ArrayList<UserFunctionModel> toList(JSONObject obj) {
        ArrayList<UserFunctionModel> functions = new ArrayList<>();
        // optJSONArray gives null when list is missing or is not an array, so the result is then
        // an empty list.
        JSONArray list = obj.optJSONArray("list");
        if (list != null) ParseUtils.parseList(functions, list, UserFunctionModel.class);
        return functions;
    }
}
