package com.tencent.qcloud.tim.uikit.utils;

/**
 * Replacement for the customised TUIKit's MessageEvent (small working replacement): an EventBus
 * event. The app posts pay results with it ("pay_success", "pay_fail", "pay_cencle"); TUIKit posts
 * one for each custom message received, with the message's CustomMessage type and content (a gift
 * is "9").
 */
public class MessageEvent {
    public String type;
    public String content;

    public MessageEvent(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
