/*
 * Holds fixed fee values for voice, video and text chat, plus a Chatlimit value.
 */
package com.fenlatec.zh.chat;

public class MessageConstant {
    /**
     * 语音通话计费
     **/
    public static final double VoiceFee = 500;
    /**
     * 视频通话计费
     **/
    public static final double VideoFee = 1000;
    /**
     * 聊天计费
     **/
    public static final double TextFee = 200;
    public static final double Chatlimit = 0.2;
}
