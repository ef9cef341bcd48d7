/*
 * Lists callback categories; its only constant is a voice-status update.
 */
package com.fenlatec.zh.callback;

/**
 * 回调类别
 */
public enum CallbackType {
    UPDATE_VOICE_STATUS, //更新语音状态
}
