/*
 * Stand-in for the com.pacific.adapter library (not served): a RecyclerView adapter that inflates
 * the given layout for each row and hands the row to convert(helper, item).
 */
package com.pacific.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.Holder> {
    protected Context context;
    final List<T> data;
    private final int[] layouts;

    public RecyclerAdapter(Context context, List<T> data, int[] layouts) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.layouts = layouts;
    }

    public RecyclerAdapter(Context context, List<T> data, int layout) {
        this(context, data, new int[]{layout});
    }

    protected abstract void convert(RecyclerAdapterHelper helper, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        convert(new RecyclerAdapterHelper(holder.itemView, position), data.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
