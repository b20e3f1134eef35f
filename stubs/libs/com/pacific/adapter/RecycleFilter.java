/*
 * Stand-in for the com.pacific.adapter library (not served): keeps the rows of the given list
 * that have a public text field containing the keyword; an empty keyword keeps them all.
 */
package com.pacific.adapter;

import android.widget.Filter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RecycleFilter<T> extends Filter {
    private final List<T> rows;
    RecyclerFilterAdapter<?> adapter;

    public RecycleFilter(List<T> rows) {
        this.rows = new ArrayList<>(rows);
    }

    @Override
    protected FilterResults performFiltering(CharSequence keyword) {
        List<T> kept = new ArrayList<>();
        for (T row : rows) {
            if (keyword == null || keyword.length() == 0 || matches(row, keyword.toString())) {
                kept.add(row);
            }
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    private static boolean matches(Object row, String keyword) {
        for (Field field : row.getClass().getFields()) {
            try {
                Object value = field.get(row);
                if (value instanceof String && ((String) value).contains(keyword)) return true;
            } catch (IllegalAccessException ignored) {
            }
        }
        return false;
    }

    @Override
    protected void publishResults(CharSequence keyword, FilterResults results) {
        if (adapter != null) adapter.show((List<?>) results.values);
    }
}
