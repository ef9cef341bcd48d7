package com.tencent.qcloud.tim.uikit.config;

/**
 * Replacement for TUIKit's GeneralConfig (small working replacement): the logged-in user's userSig,
 * nickname and avatar, kept up to date by TUIKit.
 */
public class GeneralConfig {
    private String userSig;
    private String userNickname;
    private String userFaceUrl;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }
}
