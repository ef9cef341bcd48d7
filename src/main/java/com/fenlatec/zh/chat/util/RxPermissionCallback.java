/*
 * Reports whether a requested permission was granted.
 */
package com.fenlatec.zh.chat.util;

public interface RxPermissionCallback {
    void onPermissionCallback(boolean hasPermission);
}
