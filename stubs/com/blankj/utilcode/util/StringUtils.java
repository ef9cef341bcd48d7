package com.blankj.utilcode.util;

/** Replacement for blankj utilcode's StringUtils (small working replacement). */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
