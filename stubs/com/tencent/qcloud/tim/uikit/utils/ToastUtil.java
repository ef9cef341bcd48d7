package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Replacement for TUIKit's ToastUtil (small working replacement): a platform Toast on the main
 * thread.
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT, false);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG, false);
    }

    public static void toastCenterMessage(String message) {
        show(message, Toast.LENGTH_SHORT, true);
    }

    private static void show(String message, int duration, boolean center) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(TUIKit.getAppContext(), message, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
