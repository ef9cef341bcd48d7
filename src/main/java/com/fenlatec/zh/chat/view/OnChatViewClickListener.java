package com.fenlatec.zh.chat.view;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Taps on the chat screen: the title bar, the input bar, the "next chat" and intimacy entries and
 * the message rows all report here; the hosting fragment decides what each one does.
 */
public interface OnChatViewClickListener {

    // 标题栏返回
    void onBackPressed();

    // 标题栏右侧（举报）
    void onTitleRightClick();

    // 点击对方头像或资料
    void onUserInfoClick(String userId);

    // 点击自己的头像
    void onMyInfoClick();

    // 点击对方动态
    void onDynamicClick(String userId);

    // 下一个未读聊天
    void showNextChat();

    // 活动入口
    void openActiviy();

    // 输入栏的通话按钮：选择语音或视频
    void onVideoCallClick();

    /**
     * The two choices offered after onVideoCallClick.
     */
    void onVideoCall();

    void onVoiceCall();

    // 切换到文字聊天
    void onTextChat();

    // 去真人认证
    void onCertification();

    // 输入栏相册
    void onPhotoClick();

    // 显示亲密度
    void onShowIntimacy();

    // 输入栏礼物
    void onGiftClick();

    void onRecharge();

    // 标题栏任务
    void onTaskClick();

    // 邀请对方真人认证
    void onImmediatelyCertification(String userId, String messageType, String messageData);

    /**
     * Message rows report here with their list position and the view that was touched.
     */
    void onLongClick(int position, MessageInfo messageInfo, View view);

    void onImageMsgClick(View view, int position, MessageInfo messageInfo);

    void openVideo(View view, MessageInfo messageInfo);
}
