/*
 * Full-screen WebView for the page named by the url extra, wired to WapLinkWebViewClient and
 * WebJSUtils so that link handling and page calls go through them. Back steps through the page
 * history first.
 */
package com.lanbevo.waplink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.lanbevo.waplink.utils.WebJSUtils;
import com.lanbevo.waplink.utils.WebViewUtils;

/**
 * 显示网页：url 参数指定的页面，网页经 rubik-x: 地址调用本地功能
 */
public class WapLinkMainActivity extends BaseWapActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebViewUtils webViewUtils = new WebViewUtils(this);
        webViewUtils.configureWebView(webView);
        webView.setWebViewClient(new WapLinkWebViewClient(this, webViewUtils, new WebJSUtils(this, webView)));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 返回网页的上一页；已是第一页时关闭，并以 flag 0 回到首页
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // The home class comes from AppWapLinkConfig.setHomeActivity, so that must have been
        // called before the user can leave this way.
        startActivity(new Intent(this, AppWapLinkConfig.getHomeActivity()).putExtra("flag", 0));
        finish();
    }
}
