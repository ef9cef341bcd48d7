package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMCallback (small working replacement): a success or an
 * error.
 */
public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}
