package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Replacement for blankj utilcode's SPUtils (small working replacement): the app's default SharedPreferences file. */
public final class SPUtils {
    static final String DEFAULT_NAME = "spUtils";

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String spName) {
        if (spName == null || spName.trim().isEmpty()) {
            spName = DEFAULT_NAME;
        }
        // utilcode keeps one SPUtils per file name in a map; this stub wraps a new one on each
        // call, all reading the same SharedPreferences object that the platform keeps per name.
        return new SPUtils(Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        finish(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        put(key, value, false);
    }

    public void put(String key, int value, boolean isCommit) {
        finish(sp.edit().putInt(key, value), isCommit);
    }

    public void put(String key, long value) {
        put(key, value, false);
    }

    public void put(String key, long value, boolean isCommit) {
        finish(sp.edit().putLong(key, value), isCommit);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean isCommit) {
        finish(sp.edit().putBoolean(key, value), isCommit);
    }

    public void remove(String key) {
        remove(key, false);
    }

    public void remove(String key, boolean isCommit) {
        finish(sp.edit().remove(key), isCommit);
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean isCommit) {
        finish(sp.edit().clear(), isCommit);
    }

    private static void finish(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
