package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Replacement for blankj utilcode's Utils (small working replacement): holds the application the other utils use.
 * Before init() it falls back to the process's current application, so the utils also work in a bare test.
 */
public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApp = app;
        }
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    sApp = (Application) app;
                }
            } catch (ReflectiveOperationException ignored) {
                // no running application: callers get null, as before init
            }
        }
        return sApp;
    }
}
