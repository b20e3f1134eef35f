/*
 * Stand-in for the com.pacific.recyclerview library (not served): a RecyclerView that gives its
 * place to an empty view while its adapter has no rows; its rows stand in a vertical list.
 */
package com.pacific.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SuperScrollRecyclerView extends RecyclerView {
    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public SuperScrollRecyclerView(Context context) {
        this(context, null);
    }

    public SuperScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Inflates layoutRes beside the list as the view shown while the list has no rows. */
    public void setEmptyView(int layoutRes) {
        ViewGroup parent = (ViewGroup) getParent();
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        parent.addView(emptyView, parent.indexOfChild(this) + 1);
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    /** An adapter without rows hides the list, showing the empty view or what lies beneath. */
    private void updateEmptyView() {
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        if (emptyView != null) emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
