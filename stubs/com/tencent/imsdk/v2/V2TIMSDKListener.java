package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMSDKListener (small working replacement): told when the
 * logged-in user's own profile changes.
 */
public abstract class V2TIMSDKListener {

    /**
     * Only this callback exists here; the IM SDK's listener also reports connection and
     * login-state changes.
     */
    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
