/*
 * Hosts a WebView that is built in onCreateView and wired to WapLinkWebViewClient and WebJSUtils.
 * In tab mode it loads the shared static currentUrl once the view exists, and loadUrl lets the
 * host load other pages later. setTabMode must be called before the view is created to take
 * effect.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanbevo.waplink.activity.BaseWapFragment;
import com.lanbevo.waplink.activity.WapLinkWebViewClient;
import com.lanbevo.waplink.utils.WebJSUtils;
import com.lanbevo.waplink.utils.WebViewUtils;

/**
 * 网页 Fragment：作为首页的标签页时显示 currentUrl
 */
public class WapLinkMainFragment extends BaseWapFragment {

    /** 就诊记录页的地址，由首页数据设置 */
    public static String currentUrl;

    private boolean tabMode;
    private WebView webView;

    public WapLinkMainFragment setTabMode(boolean tabMode) {
        this.tabMode = tabMode;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebViewUtils webViewUtils = new WebViewUtils(getActivity());
        webViewUtils.configureWebView(webView);
        webView.setWebViewClient(new WapLinkWebViewClient(getActivity(), webViewUtils,
                new WebJSUtils(getActivity(), this, webView)));
        // currentUrl is read only here, at view creation, so setting it later does not reload the
        // page.
        if (tabMode) loadUrl(currentUrl);
        return webView;
    }

    public void loadUrl(String url) {
        // Calls made before onCreateView, or with a null url, are ignored.
        if (webView != null && url != null) webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 返回网页的上一页
     */
    public void goBack() {
        webView.goBack();
    }
}
