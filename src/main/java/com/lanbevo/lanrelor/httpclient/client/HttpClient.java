/*
 * Settings for all requests. The setters are instance methods but write static fields, so every
 * HttpClient instance and every RequestBuilder share one path, cookie and header set. The context
 * argument is not kept.
 */
package com.lanbevo.lanrelor.httpclient.client;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有请求共用的设置
 */
public class HttpClient {

    static String httpPath;
    static boolean debug;
    static String cookie;
    static final Map<String, String> headers = new LinkedHashMap<>();

    public HttpClient(Context context) {
    }

    public HttpClient setHttpPath(String path) {
        httpPath = path;
        return this;
    }

    public HttpClient setDebug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public HttpClient setCookie(String value) {
        cookie = value;
        return this;
    }

    public HttpClient addHeader(String name, String value) {
        // A repeated name replaces the earlier value, and insertion order is kept.
        headers.put(name, value);
        return this;
    }

    public static String getHttpPath() {
        return httpPath;
    }

    public static String getCookie() {
        return cookie;
    }

    public static Map<String, String> getHeaders() {
        return headers;
    }
}
