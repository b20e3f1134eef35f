/*
 * Module page made only of a header. Subclasses pass a title resource to the constructor, and
 * onCreate shows it.
 */
package com.lanbevo.lanrelor.rubikui;

import android.os.Bundle;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

/**
 * 只有标题栏的模块页面
 */
public class TitleActivity extends BaseActivity {

    private final int titleRes;

    protected TitleActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before HeaderView, which finds the title view in this layout.
        setContentView(R.layout.layout_ui_header);
        new HeaderView(this).setTitle(titleRes);
    }
}
