package com.blankj.utilcode.util;

import android.app.Application;

/** Replacement for blankj utilcode's Utils (small working replacement): holds the application the other utils use. */
public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
