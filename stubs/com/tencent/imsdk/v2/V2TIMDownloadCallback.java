package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMDownloadCallback (small working replacement): a file
 * fetch's progress, then its result.
 */
public interface V2TIMDownloadCallback {
    void onProgress(V2TIMElem.V2ProgressInfo progressInfo);

    void onSuccess();

    void onError(int code, String desc);
}
