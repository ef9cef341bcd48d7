/*
 * One-method callback that reports a single boolean result, isCan.
 */
package com.fenlatec.zh.chat.view;

public interface CallCoinCallback {
    void onCallback(boolean isCan);
}
