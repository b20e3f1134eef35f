/*
 * Stand-in for the com.pacific.adapter library (not served): a RecyclerAdapter whose rows a
 * RecycleFilter narrows by keyword.
 */
package com.pacific.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

public abstract class RecyclerFilterAdapter<T> extends RecyclerAdapter<T> implements Filterable {
    private final RecycleFilter filter;

    public RecyclerFilterAdapter(Context context, List<T> data, int layout, RecycleFilter filter) {
        super(context, data, layout);
        this.filter = filter;
        filter.adapter = this;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @SuppressWarnings("unchecked")
    void show(List<?> rows) {
        data.clear();
        data.addAll((List<T>) rows);
        notifyDataSetChanged();
    }
}
