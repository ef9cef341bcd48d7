package com.blankj.utilcode.util;

import android.content.res.Resources;

/** Replacement for blankj utilcode's SizeUtils (small working replacement): dp, sp and px with the display's real density. */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dp(float pxValue) {
        return Math.round(pxValue / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int sp2px(float spValue) {
        return Math.round(spValue * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int px2sp(float pxValue) {
        return Math.round(pxValue / Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
}
