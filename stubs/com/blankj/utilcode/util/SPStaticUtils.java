package com.blankj.utilcode.util;

/**
 * Replacement for blankj utilcode's SPStaticUtils (small working replacement): static access to the
 * same default SharedPreferences file that SPUtils.getInstance() uses.
 */
public final class SPStaticUtils {

    private SPStaticUtils() {
    }

    public static String getString(String key) {
        return SPUtils.getInstance().getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return SPUtils.getInstance().getString(key, defaultValue);
    }

    public static int getInt(String key) {
        return SPUtils.getInstance().getInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        return SPUtils.getInstance().getLong(key);
    }

    public static long getLong(String key, long defaultValue) {
        return SPUtils.getInstance().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return SPUtils.getInstance().getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }

    public static void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, long value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void remove(String key) {
        SPUtils.getInstance().remove(key);
    }
}
