package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

/** Replacement for blankj utilcode's BarUtils (small working replacement): status bar colour and height. */
public final class BarUtils {

    private BarUtils() {
    }

    /** Colours the activity's status bar; a translucent colour lets the content draw under it. */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only the bar is coloured; BarUtils makes it transparent over a coloured view it adds.
        window.setStatusBarColor(color);
    }

    /** The status bar height in pixels, from the system's status_bar_height dimension. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
