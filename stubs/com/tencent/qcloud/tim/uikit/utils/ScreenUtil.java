package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Replacement for TUIKit's ScreenUtil (small working replacement): screen size and dp conversion.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getPxByDp(float dp) {
        return (int) (dp * TUIKit.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
