package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMValueCallback (small working replacement): a result or
 * an error.
 */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
