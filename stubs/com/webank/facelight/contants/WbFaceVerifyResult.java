package com.webank.facelight.contants;

/** Replacement for WeBank face verification's WbFaceVerifyResult (small working replacement): the outcome of one verification. */
public class WbFaceVerifyResult {
    private final boolean mSuccess;
    private final String mOrderNo;
    private final WbFaceError mError;

    public WbFaceVerifyResult(boolean success, String orderNo, WbFaceError error) {
        mSuccess = success;
        mOrderNo = orderNo;
        mError = error;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    /** Why it failed; null on success. */
    public WbFaceError getError() {
        return mError;
    }
}
