package com.tencent.qcloud.tim.uikit.base;

/**
 * Replacement for TUIKit's IUIKitCallBack (small working replacement): a result or an error, with
 * the module that failed.
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
