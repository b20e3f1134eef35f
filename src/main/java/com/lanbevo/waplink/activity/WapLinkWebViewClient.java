/*
 * Routes every navigation and every resource request of a WebView to WebViewUtils.
 */
package com.lanbevo.waplink.activity;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbevo.waplink.utils.WebJSUtils;
import com.lanbevo.waplink.utils.WebViewUtils;

import java.io.IOException;

/**
 * 网页的跳转交给 WebViewUtils.handleUrl，资源请求交给 interceptRequest
 */
public class WapLinkWebViewClient extends WebViewClient {

    private final Context context;
    private final WebViewUtils webViewUtils;
    private final WebJSUtils webJSUtils;

    public WapLinkWebViewClient(Context context, WebViewUtils webViewUtils, WebJSUtils webJSUtils) {
        this.context = context;
        this.webViewUtils = webViewUtils;
        this.webJSUtils = webJSUtils;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webViewUtils.handleUrl(webJSUtils, view, url);
        // Returning true stops the WebView from loading the url itself, so handleUrl alone decides
        // what happens.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            return webViewUtils.interceptRequest(context, null, url);
        } catch (IOException e) {
            // A null response lets the WebView load the resource the usual way, so a read failure
            // falls back to normal loading.
            return null;
        }
    }
}
