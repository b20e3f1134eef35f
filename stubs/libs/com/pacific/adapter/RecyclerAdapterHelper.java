/*
 * Stand-in for the com.pacific.adapter library (not served): one row of a RecyclerAdapter.
 */
package com.pacific.adapter;

import android.view.View;

public class RecyclerAdapterHelper extends AdapterHelper {

    RecyclerAdapterHelper(View root, int position) {
        super(root, position);
    }

    @Override
    public RecyclerAdapterHelper setText(int viewId, CharSequence text) {
        super.setText(viewId, text);
        return this;
    }

    /** The row's position. */
    public int getAdapterPosition() {
        return getPosition();
    }
}
