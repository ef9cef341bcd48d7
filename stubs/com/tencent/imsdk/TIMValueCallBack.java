package com.tencent.imsdk;

/**
 * Replacement for the Tencent IM SDK's older TIMValueCallBack (small working replacement): a result
 * or an error.
 */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
