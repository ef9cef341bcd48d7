package com.fenlatec.zh.chat.view;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * What the input bar (InputLayout, AudioButton) hands to the chat view.
 */
public interface OnInputLayoutListener {

    // 发送输入栏生成的消息（文字、语音）
    void sendMessage(MessageInfo messageInfo, boolean retry);

    // 点击输入框，聊天列表滚到底部
    void onInputAreaClick();
}
