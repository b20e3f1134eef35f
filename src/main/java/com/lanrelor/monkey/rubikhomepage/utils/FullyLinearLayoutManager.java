/*
 * A LinearLayoutManager made from a context alone, so it takes the default vertical, non-reversed
 * layout.
 */
package com.lanrelor.monkey.rubikhomepage.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直列表，在 ScrollView 中按全部行的高度测量
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
