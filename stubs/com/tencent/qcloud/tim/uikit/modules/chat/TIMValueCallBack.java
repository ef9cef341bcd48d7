package com.tencent.qcloud.tim.uikit.modules.chat;

/**
 * Replacement for the customised TUIKit's TIMValueCallBack (small working replacement): a result or
 * an error.
 */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
