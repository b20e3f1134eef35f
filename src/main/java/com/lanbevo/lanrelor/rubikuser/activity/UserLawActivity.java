/*
 * Shows an agreement page in a WebView. With no key, it loads url directly under a fixed agreement
 * title. With a key, it shows title and asks the server for the page address; onLoadFinish then
 * stores that address in url and loads it. Links clicked inside the page open in the same WebView.
 */
package com.lanbevo.lanrelor.rubikuser.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikuser.R;

import icepick.State;

import org.json.JSONObject;

public class UserLawActivity extends BaseLoadingActivity<String> {

    WebView webView;

    @Optional @State String url = "";
    @Optional @State String key = "";
    @Optional @State String title = "";

    protected Dialog dialog;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.layout_sb_user_law);

        webView = (WebView) findViewById(R.id.user_law);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);


        loadContent();

        findViewById(R.id.ftiv_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void loadContent() {
        // A null, empty or whitespace-only key selects the direct load; for example, the key " "
        // trims to length 0, so url is loaded.
        if (key == null || key.trim().length() <= 0) {
            ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.user_register_law);
            webView.loadUrl(url);
        } else {
            ((TextView) findViewById(R.id.tv_header_title)).setText(title);

            new RequestBuilder(this)
                    .api("Z015002")
                    .param("key", key)
                    .setParse(new RequestBuilder.RequestParse() {
                        @Override
                        public Object parse(JSONObject json) {
                            // optString returns an empty string, never null, when web_url is
                            // missing, and that string is what onLoadFinish then loads.
                            return json.optString("web_url");
                        }
                    }).request();
        }
    }

    @Override
    public void onLoadFinish(String t) {
        // Storing the result in url lets the state annotation keep the resolved address rather
        // than the original one.
        url = t;
        webView.loadUrl(url);
    }
}
