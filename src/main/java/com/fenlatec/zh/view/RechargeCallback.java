/*
 * One-method callback interface that takes no arguments.
 */
package com.fenlatec.zh.view;

public interface RechargeCallback {
    void onRecargeClose();
}
