package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/**
 * Replacement for the customised TUIKit's SpeedDatingBean (small working replacement): a
 * speed-dating candidate as the server's JSON gives it (filled by Gson).
 */
public class SpeedDatingBean {
    private String userId;
    private String nickName;
    private String handImg;
    private String city;
    private String vocation;
    private int age;
    private int height;
    private int identification;
    private int isRealName;
    /** "137" for a voice call, otherwise video. */
    private String type;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHandImg() {
        return handImg;
    }

    public String getCity() {
        return city;
    }

    public String getVocation() {
        return vocation;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getIdentification() {
        return identification;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public String getType() {
        return type;
    }
}
