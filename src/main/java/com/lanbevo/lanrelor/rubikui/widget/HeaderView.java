/*
 * Wraps the header views of an activity's current layout. setTitle fills the title. setFilter
 * reveals the search field and cancel button and wires them to a FilterACT. Both look views up on
 * each call, so the activity's content view must already be set.
 */
package com.lanbevo.lanrelor.rubikui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikui.R;

/**
 * 页面头部：标题，和可选的搜索框
 */
public class HeaderView {

    /**
     * Callback for setFilter: onFilter gets each non-empty text, and onFilterCancel runs when
     * cancel is tapped.
     */
    public interface FilterACT {
        void onFilter(String keyword);

        void onFilterCancel();
    }

    private final Activity activity;

    public HeaderView(Activity activity) {
        this.activity = activity;
    }

    public HeaderView setTitle(int titleRes) {
        ((TextView) activity.findViewById(R.id.tv_header_title)).setText(titleRes);
        return this;
    }

    /**
     * 搜索框的文字交给 onFilter；取消清空文字、收起键盘并调用 onFilterCancel
     */
    public HeaderView setFilter(Activity activity, final FilterACT filter, final View view, int hintRes) {
        final EditText filterText = (EditText) activity.findViewById(R.id.et_header_filter);
        final InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        filterText.setHint(hintRes);
        filterText.setVisibility(View.VISIBLE);
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text does not call onFilter, so clearing the field on cancel below
                // triggers no extra filter call.
                if (s.length() > 0) filter.onFilter(s.toString());
            }
        });
        View cancel = activity.findViewById(R.id.tv_header_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterText.setText("");
                input.hideSoftInputFromWindow(view.getWindowToken(), 0);
                filter.onFilterCancel();
            }
        });
        return this;
    }
}
