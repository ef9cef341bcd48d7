package com.fenlatec.zh.bean;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Posted when a call record message has been sent, so the chat with toId can show it.
 */
public class CallEvent {
    private final MessageInfo msgInfo;
    private final String fromId;
    private final String toId;

    /**
     * The MessageInfo is kept by reference, not copied.
     */
    public CallEvent(MessageInfo msgInfo, String fromId, String toId) {
        this.msgInfo = msgInfo;
        this.fromId = fromId;
        this.toId = toId;
    }

    public MessageInfo getMsgInfo() {
        return msgInfo;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }
}
