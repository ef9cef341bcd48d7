package com.tencent.qcloud.tim.uikit.modules.chat.base;

/** Replacement for TUIKit's offline-push wrapper (part of the in-process IM replacement). */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
