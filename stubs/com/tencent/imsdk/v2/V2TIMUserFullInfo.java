/*
 * Holds a user's profile fields; only code in this package can set the user ID.
 */
package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMUserFullInfo (small working replacement): a user's
 * profile.
 */
public class V2TIMUserFullInfo {
    public static final int V2TIM_GENDER_MALE = 1;
    public static final int V2TIM_GENDER_FEMALE = 2;
    private String userID;
    private String faceUrl;
    private String nickName;
    private int gender;

    public String getUserID() {
        return userID;
    }

    void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
