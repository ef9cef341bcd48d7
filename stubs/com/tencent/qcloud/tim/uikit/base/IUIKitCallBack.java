package com.tencent.qcloud.tim.uikit.base;

/** Replacement for TUIKit's callback type (part of the in-process IM replacement). */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
