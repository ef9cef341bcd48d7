package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Replacement for blankj utilcode's LogUtils (small working replacement): writes its arguments,
 * joined by spaces, to logcat under the "LogUtils" tag or the given tag.
 */
public final class LogUtils {
    /**
     * utilcode's LogUtils by default tags with the calling file's name and frames messages with
     * thread and caller lines; this stub logs the bare joined text under this fixed tag.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void v(Object... contents) {
        Log.v(TAG, join(contents));
    }

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void w(Object... contents) {
        Log.w(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    public static void dTag(String tag, Object... contents) {
        Log.d(tagOf(tag), join(contents));
    }

    public static void iTag(String tag, Object... contents) {
        Log.i(tagOf(tag), join(contents));
    }

    public static void eTag(String tag, Object... contents) {
        Log.e(tagOf(tag), join(contents));
    }

    private static String tagOf(String tag) {
        return tag == null || tag.trim().isEmpty() ? TAG : tag;
    }

    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            Object c = contents[i];
            if (c instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
