/*
 * Stand-in for the com.yaming.json library (not served): the conversions its generated builders
 * call.
 */
package com.yaming.json.internal;

public class Utils {

    public static String asString(Object value) {
        return String.valueOf(value);
    }

    public static int asInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
