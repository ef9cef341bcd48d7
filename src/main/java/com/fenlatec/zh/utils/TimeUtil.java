package com.fenlatec.zh.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text for lists and recordings.
 */
public class TimeUtil {

    /**
     * The time of a conversation's last message: "HH:mm" today, "昨天" yesterday, "MM-dd" earlier
     * this year, "yyyy-MM-dd" before; "" for no time. Accepts seconds (as the IM gives them) or
     * milliseconds.
     */
    public static String getTimeStr(long time) {
        // Zero or a negative value means there is no time.
        if (time <= 0) {
            return "";
        }
        // Values below 100 000 000 000 are taken as seconds and multiplied by 1000. For example, 1
        // 700 000 000 becomes 1 700 000 000 000 ms. Any current time in milliseconds is above that
        // bound.
        long millis = time < 100000000000L ? time * 1000 : time;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        if (isSameDay(then, now)) {
            return byPattern(millis, "HH:mm");
        }
        // Yesterday is built by Calendar itself, so on the first day of a year it falls on the
        // last day of the previous year, with the year changed too.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, yesterday)) {
            return "昨天";
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return byPattern(millis, "MM-dd");
        }
        return byPattern(millis, "yyyy-MM-dd");
    }

    /**
     * A duration in milliseconds as "mm:ss", e.g. 65000 is "01:05".
     */
    public static String long2String(long time) {
        long seconds = Math.max(0, time) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A time in milliseconds in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String byPattern(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Calendar days in the default time zone, not a 24-hour span: 23:59 and 00:01 are different
     * days.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
