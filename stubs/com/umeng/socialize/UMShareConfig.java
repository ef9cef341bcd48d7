package com.umeng.socialize;

/** Replacement for Umeng's share settings (part of the sign-in stand-in): keeps what is set. */
public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
