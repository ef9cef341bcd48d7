package com.tencent.qcloud.tim.uikit.modules.chat.base;

/**
 * Replacement for TUIKit's OfflineMessageContainerBean (small working replacement): the wrapper of
 * the offline-push payload.
 */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
