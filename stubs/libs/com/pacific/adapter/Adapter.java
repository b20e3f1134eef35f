/*
 * Stand-in for the com.pacific.adapter library (not served): a ListView/GridView adapter that
 * inflates the given layout for each row and hands the row to convert(helper, item).
 */
package com.pacific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> data;
    private final int[] layouts;

    public Adapter(Context context, List<T> data, int[] layouts) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
        this.layouts = layouts;
    }

    protected abstract void convert(AdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layouts[0], parent, false);
        }
        convert(new AdapterHelper(convertView, position), getItem(position));
        return convertView;
    }
}
