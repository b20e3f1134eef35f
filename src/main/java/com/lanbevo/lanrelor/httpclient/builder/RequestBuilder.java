/*
 * Sends one form-encoded POST to HttpClient's path on a shared worker pool and hands the outcome
 * back on the main thread. The builder collects an api name, JSON params, an optional parser and
 * result targets, and request() adds common device fields and the AppHttpContexts token. A "200"
 * status runs data through the parser and delivers it; anything else goes to fail, which uses the
 * global RequestFail or a toast. Both paths then notify the Handler or fragment with a status
 * code.
 */
package com.lanbevo.lanrelor.httpclient.builder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingFragment;
import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.httpclient.inter.RequestFail;
import com.lanbevo.lanrelor.httpclient.utils.ParamsUtils;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求：后台 POST 到 http_path，成功时把解析后的 data 交给监听器，或交给发起请求的页面的
 * onLoadFinish；失败时交给 RequestFail
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RequestBuilder<B extends RequestBuilder<B>> {

    // Failure code for connection, read or JSON errors, and also for a status that is not a
    // number.
    public static final int NETWORK_ERROR = -1;

    // Shared by every builder; a cached pool starts threads as needed, so requests running at the
    // same time don't wait for each other.
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface RequestParse {
        Object parse(JSONObject json);
    }

    public interface OnSuccessListener {
        void onSuccess(Object result);
    }

    protected final Activity activity;
    private final BaseLoadingFragment fragment;
    // Callbacks go through this handler so listeners, pages and toasts run on the main thread.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Filled by param and sent as one JSON string in the "params" form field.
    private final JSONObject params = new JSONObject();
    private String api;
    private RequestParse parse;
    private OnSuccessListener listener;
    private Handler handler;

    public RequestBuilder(Activity activity) {
        this(activity, null);
    }

    public RequestBuilder(Activity activity, BaseLoadingFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public B api(String apiName) {
        api = apiName;
        return (B) this;
    }

    public B param(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects a null key or a NaN or infinite number; that turns into an
            // unchecked exception naming the key.
            throw new IllegalArgumentException(key, e);
        }
        return (B) this;
    }

    public B setParse(RequestParse requestParse) {
        parse = requestParse;
        return (B) this;
    }

    public B setOnSuccessListener(OnSuccessListener successListener) {
        listener = successListener;
        return (B) this;
    }

    public B setHandler(Handler resultHandler) {
        handler = resultHandler;
        return (B) this;
    }

    public void request() {
        // onLoadStart runs synchronously on the caller's thread before any network work.
        if (fragment != null) fragment.onLoadStart();
        // The form is built on the caller's thread, so the token and common fields are read at
        // call time; after this the worker only reads it.
        final Map<String, String> form = commonParams(activity);
        form.put("api_name", api);
        form.put("params", params.toString());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = new JSONObject(post(form));
                } catch (IOException | JSONException e) {
                    fail(true, NETWORK_ERROR, "网络连接失败，请稍后重试");
                    return;
                }
                String code = answer.optString("R");
                // "R" is compared as text, and a missing R gives "", which parseCode turns into
                // -1. Example: R "401" with msg "x" calls fail(false, 401, "x").
                if (!"200".equals(code)) {
                    fail(false, parseCode(code), answer.optString("msg"));
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                // Missing or non-object data becomes an empty object, so parsers never get null;
                // parsing runs on the worker thread, not the main one.
                final Object result = parse(data == null ? new JSONObject() : data);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        });
    }

    // Without a parser the data JSONObject itself is the result, which is why callers that skip
    // setParse can cast it to JSONObject.
    protected Object parse(JSONObject data) {
        return parse == null ? data : parse.parse(data);
    }

    // Only the first of listener, fragment or BaseLoadingActivity gets the result; the Handler or
    // fragment is then also sent code 200.
    private void deliver(Object result) {
        if (listener != null) {
            listener.onSuccess(result);
        } else if (fragment != null) {
            fragment.onLoadFinish(result);
        } else if (activity instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity) activity).onLoadFinish(result);
        }
        notifyHandler(200, result);
    }

    private void fail(final boolean isNetWorkError, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A global RequestFail set in AppHttpContexts replaces the default toast; either
                // way the Handler or fragment gets the code and message afterwards.
                RequestFail requestFail = AppHttpContexts.getRequestFail();
                if (requestFail != null) {
                    requestFail.onRequestFail(isNetWorkError, activity, code, message);
                } else {
                    Toaster.show(activity, message);
                }
                notifyHandler(code, message);
            }
        });
    }

    // A set Handler takes precedence over the fragment; the fragment's Message has no target and
    // is passed straight in, not queued.
    private void notifyHandler(int code, Object obj) {
        if (handler != null) {
            handler.obtainMessage(code, obj).sendToTarget();
        } else if (fragment != null) {
            fragment.handleMessage(Message.obtain(null, code, obj));
        }
    }

    // Example: " 500 " gives 500, while "abc" or "" gives NETWORK_ERROR.
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return NETWORK_ERROR;
        }
    }

    private static Map<String, String> commonParams(Context context) {
        // LinkedHashMap keeps this insertion order in the encoded body.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("device_id", ParamsUtils.getDeviceId(context));
        form.put("app_version", ParamsUtils.getAppVersion(context));
        form.put("app_code", ParamsUtils.getAppCode());
        form.put("platform", ParamsUtils.getPlatform());
        String token = AppHttpContexts.getToken();
        if (token != null && token.trim().length() > 0) form.put("token", token);
        return form;
    }

    private static String post(Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) body.append('&');
            // Keys go out unencoded; values are UTF-8 URL-encoded and null becomes "". For
            // example, api_name "a b" is sent as "api_name=a+b".
            body.append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpClient.getHttpPath()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Headers from HttpClient are set after Content-Type, so a header with that name
            // replaces it.
            for (Map.Entry<String, String> header : HttpClient.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (HttpClient.getCookie() != null) connection.setRequestProperty("Cookie", HttpClient.getCookie());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // getInputStream throws IOException on an HTTP error status, so such responses also
            // end up as NETWORK_ERROR.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                return text.toString("UTF-8");
            }
        } finally {
            // Runs after success and after errors, so the connection is released either way.
            connection.disconnect();
        }
    }
}
