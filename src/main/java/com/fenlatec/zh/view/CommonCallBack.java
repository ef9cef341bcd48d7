/*
 * Single-method callback that signals success and carries no result.
 */
package com.fenlatec.zh.view;

public interface CommonCallBack {
    void onSuccess();
}
