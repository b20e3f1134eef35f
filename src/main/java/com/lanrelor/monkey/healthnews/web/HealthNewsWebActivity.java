/*
 * A TitleActivity that only passes the health_news_title string resource to its parent
 * constructor.
 */
package com.lanrelor.monkey.healthnews.web;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.TitleActivity;

/**
 * 健康资讯
 */
public class HealthNewsWebActivity extends TitleActivity {

    public HealthNewsWebActivity() {
        super(R.string.health_news_title);
    }
}
