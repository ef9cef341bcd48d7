package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Replacement for TUIKit's DateTimeUtil (small working replacement): times of messages and posts as
 * text. Times are in milliseconds.
 */
public class DateTimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "MM月dd日 HH:mm" earlier this year, "yyyy年MM月dd日
     * HH:mm" before; "" without a date.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (sameDay(then, now)) {
            return format(date, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) {
            return "昨天 " + format(date, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format(date, "MM月dd日 HH:mm");
        }
        return format(date, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * How long ago time was: "刚刚" under a minute, then "N分钟前", "N小时前", "N天前", and the date
     * ("yyyy-MM-dd") from 30 days on. A time in the future counts as now.
     */
    public static String dateDiff(long time) {
        long diff = Math.max(0, System.currentTimeMillis() - time);
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format(new Date(time), "yyyy-MM-dd");
    }

    /**
     * The day of the month, two digits: "07".
     */
    public static String getTimeDay(long time) {
        return format(new Date(time), "dd");
    }

    /**
     * The month: "7月".
     */
    public static String getTimeMonth(long time) {
        return format(new Date(time), "M月");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
