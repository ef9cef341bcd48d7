package com.fenlatec.zh.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of records as text.
 */
public class DateUtil {

    /**
     * A time in milliseconds in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(String pattern, long time) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe. The zone is the device
        // default; Locale.CHINA fixes month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
