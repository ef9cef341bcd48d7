package com.webank.facelight.contants;

/** Replacement for WeBank face verification's WbFaceError (small working replacement): why a login or verification failed. */
public class WbFaceError {
    public static final String WBFaceErrorDomainParams = "WBFaceErrorDomainParams";
    public static final String WBFaceErrorDomainNativeProcess = "WBFaceErrorDomainNativeProcess";

    private final String mDomain;
    private final String mCode;
    private final String mDesc;
    private final String mReason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        mDomain = domain;
        mCode = code;
        mDesc = desc;
        mReason = reason;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getReason() {
        return mReason;
    }
}
