package com.fenlatec.zh.utils.statusbar;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /** The status bar's height in pixels, 0 where the system gives none. */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the framework's resources. An id of 0 means none was found, giving
        // a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
