/*
 * Binds a header bar's views, found by id either in an activity or in a given root view, and
 * offers chained setters for the title, left and right button visibility, the right icon and the
 * right text. Both constructors make the left button finish the activity passed in, so when used
 * inside a fragment it closes the host activity.
 */
package com.lanbevo.lanrelor.rubikuser.widget;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikuser.R;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;

public class SBHeaderView {
    /**
     * Any of these may be null if the bound layout lacks the matching id, and the setters use them
     * without checks.
     */
    private LinearLayout headerLayout;
    private FontImage leftButton;
    private TextView titleView;
    private FontImage rightButton;
    private TextView rightTextView;
    final Activity activity;

    public SBHeaderView(Activity activity) {
        this.activity = activity;
        // The activity's content layout must already be set, or the lookups return null and
        // setting the click listener throws.
        bindViews(activity);
    }

    public SBHeaderView(Activity activity, View v) {
        this.activity = activity;
        // The lookup is limited to v's tree, so a fragment can bind a header inside its own
        // inflated view.
        bindViews(v);
    }

    private void bindViews(Activity activity) {
        headerLayout = (LinearLayout) activity.findViewById(R.id.llyt_header);
        leftButton = (FontImage) activity.findViewById(R.id.ftiv_left_small);
        titleView = (TextView) activity.findViewById(R.id.tv_header_title);
        rightButton = (FontImage) activity.findViewById(R.id.ftiv_right_small);
        rightTextView = (TextView) activity.findViewById(R.id.tv_right);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SBHeaderView.this.activity.finish();
            }
        });
    }

    private void bindViews(View v) {
        headerLayout = (LinearLayout) v.findViewById(R.id.llyt_header);
        leftButton = (FontImage) v.findViewById(R.id.ftiv_left_small);
        titleView = (TextView) v.findViewById(R.id.tv_header_title);
        rightButton = (FontImage) v.findViewById(R.id.ftiv_right_small);
        rightTextView = (TextView) v.findViewById(R.id.tv_right);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public SBHeaderView setTitle(@StringRes int id) {
        titleView.setText(id);
        return this;
    }

    public SBHeaderView setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public SBHeaderView setLeftVisible(boolean b) {
        ViewUtils.setInvisible(leftButton, b);
        return this;
    }

    public SBHeaderView setRightVisible(boolean b) {
        ViewUtils.setInvisible(rightButton, b);
        return this;
    }

    public SBHeaderView setRightIcon(@StringRes int iconRes) {
        rightButton.setText(iconRes);
        ViewUtils.setGone(rightButton, false);
        return this;
    }

    public SBHeaderView setRightText(@StringRes int id) {
        rightTextView.setText(id);
        ViewUtils.setGone(rightTextView, false);
        return this;
    }
}
