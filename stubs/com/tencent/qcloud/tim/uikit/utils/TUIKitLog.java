package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

/**
 * Replacement for TUIKit's TUIKitLog (small working replacement): android.util.Log with the tag
 * marked as TUIKit's.
 */
public class TUIKitLog {
    private static final String PREFIX = "TUIKit-";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
