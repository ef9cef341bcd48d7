package com.tencent.imsdk.v2;

/** Replacement for the Tencent IM SDK's callback type (part of the in-process IM replacement). */
public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}
