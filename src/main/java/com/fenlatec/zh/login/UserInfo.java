/*
 * Holds the logged-in user's profile, balances, service fees, status flags and tokens as a
 * Serializable bean; Lombok's @Data generates the accessors not written out by hand. The whole
 * object is stored as one Gson JSON string under the "userInfo" key in the default SPUtils store
 * and read back from that key, so any field added here is saved and restored with the rest.
 */
package com.fenlatec.zh.login;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录用户信息
 */
@Data
public class UserInfo implements Serializable {

    private int age;
    private int gold;
    private float cowry;
    private String icon;
    private double redPacket;
    private int id;
    private String phone;
    private String nickName;
    private String birthday;
    private int sex;
    private String t_token;
    private String userSig;
    private boolean autoLogin = false;
    private long userId;
    private String handImg;
    private int isRealName;
    private int identification;//身份认证状态
    private String city;
    private boolean isFirstPay;
    private int textFee;//文字服务费
    private int voiceFee;//语音服务费
    private int videoFee;//视频服务费
    private int versionCode;
    private int isLatelyOnline;//是否最近在线
    private int isOnline;//在线状态
    private String realName;//真实姓名
    private String IDnumber;//身份证号
    private String zfbid;//支付宝账号
    private String invitationCode;

    public int getIsLatelyOnline() {
        return isLatelyOnline;
    }

    public void setIsLatelyOnline(int isLatelyOnline) {
        this.isLatelyOnline = isLatelyOnline;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVideoFee() {
        return videoFee;
    }

    public void setVideoFee(int videoFee) {
        this.videoFee = videoFee;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Reads back the JSON that setUserInfo writes, so both methods must keep using the same
     * "userInfo" key and the same Gson field names.
     */
    public static UserInfo getUserInfo() {
        String userInfo = SPUtils.getInstance().getString("userInfo");
        return GsonUtils.fromJson(userInfo, UserInfo.class);
    }

    public static void setUserInfo(UserInfo userInfo) {
        // The third argument true makes SPUtils commit the write synchronously instead of applying
        // it in the background, so a read right after this call sees the new value.
        SPUtils.getInstance().put("userInfo", GsonUtils.toJson(userInfo), true);
    }

}
