package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Replacement for TUIKit's PermissionUtils (small working replacement): checks a permission and
 * asks for it when it is missing.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 100;

    /** @return true when granted; otherwise asks the user and returns false */
    public static boolean checkPermission(Activity activity, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        return false;
    }
}
