/*
 * Fills the empty-list icon and text in the given activity. Its current layout must contain
 * date_empty_iv and date_empty_tv, or findViewById returns null.
 */
package com.lanbevo.lanrelor.httpclient.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikui.R;

/**
 * 列表为空时的提示
 */
public class DateEmptyView {

    public void show(Activity activity, int iconRes, int textRes) {
        ((ImageView) activity.findViewById(R.id.date_empty_iv)).setImageResource(iconRes);
        ((TextView) activity.findViewById(R.id.date_empty_tv)).setText(textRes);
    }
}
