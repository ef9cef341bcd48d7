package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Replacement for TUIKit's IM event listener (small working replacement): told by TUIKit of the
 * session ending and of each message received.
 */
public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    /** A message was received (on the main thread). */
    public void onNewMessage(V2TIMMessage msg) {
    }
}
