/*
 * Shows a bare header screen whose title is the title extra of the starting intent and whose left
 * button closes it.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikui.R;

/**
 * 路由的默认页面：显示 title 参数
 */
public class WapLinkErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_header_title and ftiv_left_small. A missing title extra gives
        // null, which the TextView shows as empty text.
        setContentView(R.layout.layout_ui_header);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ftiv_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
