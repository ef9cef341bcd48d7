package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Replacement for blankj utilcode's TimeUtils (small working replacement). */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getNowString() {
        return date2String(getNowDate());
    }

    /** The date as "yyyy-MM-dd HH:mm:ss". */
    public static String date2String(Date date) {
        return date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static String date2String(Date date, String pattern) {
        return date2String(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}
