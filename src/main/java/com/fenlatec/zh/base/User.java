/*
 * Mutable holder for the signed-in user's profile, balances, fees, flags and session token, with a
 * getter and setter per field and no other logic. BaseActivity reads it from UserManager, changes
 * a few fields in place and stores it back, so every field not set again keeps its earlier value.
 * Numbers with no initializer read as 0 and strings as null until set.
 */
package com.fenlatec.zh.base;

public class User {

    private String vvTag;//语音视频等级标签
    private int id;
    /**
     * cowry is kept as a float while gold is a whole number.
     */
    private float cowry;
    private int gold;
    private String userSig;
    private String nickName;
    private String birthday;
    /**
     * Starts at -1 rather than 0 until setSex is called.
     */
    private int sex = -1;
    /**
     * isFirstPay is a boolean, while isRealName, identification and the other flags below are
     * stored as ints.
     */
    private boolean isFirstPay;
    private int isRealName;
    private int identification;
    private String invitationCode;
    private String icon;
    /**
     * Explicitly false, which is also the default for a boolean field.
     */
    private boolean autoLogin = false;
    private int isWhiteList;
    private int isPayUser;
    /**
     * 86400 seconds is 24 hours; this value holds until setPushIntervalTime replaces it.
     */
    private long pushIntervalTime = 86400L;//离线推送间隔,秒
    private String passToken;
    private int isBlockedArea;//是否是限制的地区
    private int isAgent;//是否是代理
    /**
     * The three per-channel fees are ints; feeConfig holds a string and feeSwitch an int beside
     * them.
     */
    private int textFee;
    private int voiceFee;
    private int videoFee;
    private String feeConfig;
    private int feeSwitch;

    /**
     * Has no initializer, so it is 0 until set, unlike pushIntervalTime.
     */
    private long redBagMessIntervalTime;//红包消息间隔时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getCowry() {
        return cowry;
    }

    public void setCowry(float cowry) {
        this.cowry = cowry;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isFirstPay() {
        return isFirstPay;
    }

    /**
     * The parameter drops the is prefix, but the value is written to isFirstPay.
     */
    public void setFirstPay(boolean firstPay) {
        isFirstPay = firstPay;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIsWhiteList() {
        return isWhiteList;
    }

    public void setIsWhiteList(int whiteList) {
        isWhiteList = whiteList;
    }

    public long getPushIntervalTime() {
        return pushIntervalTime;
    }

    /**
     * Named like a boolean getter, but returns the int stored by setPayUser.
     */
    public int isPayUser() {
        return isPayUser;
    }

    public void setPayUser(int payUser) {
        isPayUser = payUser;
    }

    public void setPushIntervalTime(long pushIntervalTime) {
        this.pushIntervalTime = pushIntervalTime;
    }

    public String getVvTag() {
        return vvTag;
    }

    public void setVvTag(String vvTag) {
        this.vvTag = vvTag;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public int getIsBlockedArea() {
        return isBlockedArea;
    }

    public void setIsBlockedArea(int isBlockedArea) {
        this.isBlockedArea = isBlockedArea;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(int agent) {
        isAgent = agent;
    }

    public int getTextFee() {
        return textFee;
    }

    public void setTextFee(int textFee) {
        this.textFee = textFee;
    }

    public int getVoiceFee() {
        return voiceFee;
    }

    public void setVoiceFee(int voiceFee) {
        this.voiceFee = voiceFee;
    }

    public int getVideoFee() {
        return videoFee;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }

    public String getFeeConfig() {
        return feeConfig;
    }

    public void setFeeConfig(String feeConfig) {
        this.feeConfig = feeConfig;
    }

    public long getRedBagMessIntervalTime() {
        return redBagMessIntervalTime;
    }

    public void setRedBagMessIntervalTime(long redBagMessIntervalTime) {
        this.redBagMessIntervalTime = redBagMessIntervalTime;
    }

    public int getFeeSwitch() {
        return feeSwitch;
    }

    public void setFeeSwitch(int feeSwitch) {
        this.feeSwitch = feeSwitch;
    }
}
