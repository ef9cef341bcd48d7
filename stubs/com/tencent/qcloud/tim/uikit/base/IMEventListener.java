package com.tencent.qcloud.tim.uikit.base;

/** Replacement for TUIKit's IM event listener (part of the in-process IM replacement). */
public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }
}
