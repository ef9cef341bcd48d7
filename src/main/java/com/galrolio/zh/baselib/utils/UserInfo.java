/*
 * Holds the signed-in user's profile and keeps it in SharedPreferences as a single JSON string
 * under the key "userInfo". Lombok's @Data supplies the accessors.
 */
package com.galrolio.zh.baselib.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfo implements Serializable {
    private int age;
    //金币
    private int gold;
    //贝壳
    private double cowry;
    private String icon;
    private int id;
    private String phone;
    private String nickName;
    private String birthday;
    //性别
    private int sex;
    private String t_token;
    private String userSig;
    //用户是否自动登陆
    private boolean autoLogin = false;
    private long userId;
    private String handImg;
    //是否实名认证
    private int isRealName;
    //身份证认证标识
    private int identification;

    //城市
    private String city;
    //是否是第一次充值
    private boolean isFirstPay;
    private int textFee;
    private int voiceFee;
    /**
     * 支付宝绑定信息
     */
    private String realName;
    private String IDnumber;
    private String zfbid;

    /**
     * Parses a new object from the stored JSON on each call, so edits to the returned instance
     * persist only after being passed to setUserInfo.
     */
    public static UserInfo getUserInfo() {
        return GsonUtils.fromJson(SPUtils.getInstance().getString("userInfo"), UserInfo.class);
    }

    /**
     * Replaces the whole stored record, so update an instance read from getUserInfo to keep its
     * other fields.
     */
    public static void setUserInfo(UserInfo userInfo) {
        SPUtils.getInstance().put("userInfo", GsonUtils.toJson(userInfo));
    }
}
