package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * Replacement for TUIKit's OfflineMessageBean (small working replacement): the offline-push payload
 * of a message.
 */
public class OfflineMessageBean implements Serializable {
    public int chatType = 1;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
}
