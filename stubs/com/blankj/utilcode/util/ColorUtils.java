package com.blankj.utilcode.util;

/** Replacement for blankj utilcode's ColorUtils (small working replacement): colours from the app's resources. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour value of a colour resource of the app, for the current theme. */
    public static int getColor(int id) {
        return Utils.getApp().getColor(id);
    }
}
