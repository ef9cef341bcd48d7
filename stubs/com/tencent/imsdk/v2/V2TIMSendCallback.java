package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMSendCallback (small working replacement): a send's
 * progress, then its result.
 */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
