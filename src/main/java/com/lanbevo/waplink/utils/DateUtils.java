/*
 * Formats a date as yyyy-MM-dd with a fresh US-locale formatter on each call, so no formatter is
 * shared.
 */
package com.lanbevo.waplink.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
