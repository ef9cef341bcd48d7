package com.tencent.imsdk;

/**
 * Replacement for the Tencent IM SDK's older TIMConversationType (small working replacement): only
 * one-to-one chats exist here.
 */
public enum TIMConversationType {
    C2C(1);

    private final int value;

    TIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
