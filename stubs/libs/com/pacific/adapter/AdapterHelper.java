/*
 * Stand-in for the com.pacific.adapter library (not served): one row of an Adapter.
 */
package com.pacific.adapter;

import android.view.View;
import android.widget.TextView;

public class AdapterHelper {
    private final View root;
    private final int position;

    AdapterHelper(View root, int position) {
        this.root = root;
        this.position = position;
    }

    /** Sets the text of the row's TextView viewId. */
    public AdapterHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** The row's view viewId. */
    public View getView(int viewId) {
        return root.findViewById(viewId);
    }

    /** The row's own view. */
    public View getItemView() {
        return root;
    }

    /** The row's position. */
    public int getPosition() {
        return position;
    }
}
