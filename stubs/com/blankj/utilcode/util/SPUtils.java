package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Replacement for blankj utilcode's SPUtils (small working replacement): the app's default SharedPreferences file. */
public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        finish(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, boolean value) {
        finish(sp.edit().putBoolean(key, value), false);
    }

    public void remove(String key, boolean isCommit) {
        finish(sp.edit().remove(key), isCommit);
    }

    private static void finish(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
