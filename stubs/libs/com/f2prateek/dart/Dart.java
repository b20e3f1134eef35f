/*
 * Stand-in for the Dart library (not served): runs an activity's generated <Class>$$ExtraInjector,
 * which copies the intent's extras into its fields.
 */
package com.f2prateek.dart;

import android.app.Activity;

import java.lang.reflect.Method;

public class Dart {

    public static class Finder {
        /** The extra under key of the activity's intent, or null. */
        public Object getExtra(Object source, String key) {
            android.os.Bundle extras = ((Activity) source).getIntent().getExtras();
            return extras == null ? null : extras.get(key);
        }
    }

    static final Finder FINDER = new Finder();

    /** A class without an injector is left as it is. */
    public static void inject(Activity activity) {
        Method inject;
        try {
            // Only the activity's own class is tried; Dart also tries superclasses, so here a
            // subclass lacking its own injector gets nothing.
            Class<?> injector = Class.forName(activity.getClass().getName() + "$$ExtraInjector");
            inject = injector.getMethod("inject", Finder.class, activity.getClass(), Object.class);
        } catch (ReflectiveOperationException e) {
            return;
        }
        try {
            inject.invoke(null, FINDER, activity, activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
