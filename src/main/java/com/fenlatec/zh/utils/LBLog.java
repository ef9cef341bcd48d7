/*
 * Thin wrappers over android.util.Log at debug, info and error levels; a null msg is logged as the
 * text "null".
 */
package com.fenlatec.zh.utils;

import android.util.Log;

/**
 * The app's log, on the platform log.
 */
public class LBLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
