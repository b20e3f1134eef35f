/*
 * Stand-in for the com.yaming.json library (not served): runs the generated <Class>$$JsonBuilder
 * of a model on a JSON object.
 */
package com.yaming.json;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class JsonInject {

    public interface Finder {
        /** The value under key, or null when there is none. */
        Object find(JSONObject source, String key);
    }

    static final Finder FINDER = new Finder() {
        @Override
        public Object find(JSONObject source, String key) {
            return source.isNull(key) ? null : source.opt(key);
        }
    };

    /** Fills target from json; a null json object fills nothing. */
    public static void inject(Object target, JSONObject json) {
        if (json == null) return;
        try {
            Class<?> builder = Class.forName(target.getClass().getName() + "$$JsonBuilder");
            Method inject = builder.getMethod("inject", Finder.class, target.getClass(), JSONObject.class);
            inject.invoke(null, FINDER, target, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No JsonBuilder for " + target.getClass().getName(), e);
        }
    }
}
