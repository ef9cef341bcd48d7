/*
 * Holds the app's shared preference keys, event codes, status codes, crypto settings and resource
 * URLs as static constants. Most codes are strings, so they are compared as text rather than as
 * numbers.
 */
package com.fenlatec.zh.utils;

public class Constants {


    /**
     * base64 密钥
     */
    public final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB";
    /**
     * 账号key
     */
    public final static String ACCOUNT = "account";
    /**
     * 自动登录
     */
    public final static String AUTO_LOGIN = "auto_login";
    /**
     * 密码key
     */
    public final static String PWD = "password";
    /**
     * 密钥对算法
     */
    public static final String TRANSFORMATION = "RSA";
    /**
     * Key size in bits, paired with the RSA algorithm named above.
     */
    public static final int DEFAULT_KEY_SIZE = 1024;

    /**
     * 显示路径
     */
    public static final String IMAGE_URL = "http://images.example";

    /**
     * 用户信息
     */
    public final static String USERINFO = "userInfo";

    /**
     * 退出登录
     */
    public final static String LOGOUT = "logout";

    /**
     * The error and success codes are strings: "10000" is not equal to the int 10000.
     */
    public final static String ERROR_CODE = "12001";

    public final static String OK_CODE = "10000";

    /**
     * 房间
     */
    public final static String ROOM = "room";
    /**
     * 礼物
     */
    public final static String GIFT = "gift";
    /**
     * 头像
     */
    public final static String ICON_URL = "icon_url";
    /**
     * 与tabfragment关联的标识
     */
    public final static String CHAT_INFO = "chatInfo";
    /**
     * The flag value "1" is a string, compared by content.
     */
    public final static String OPEN_CHAT_VIEW = "1";

    /**
     * 充值成功
     */
    public final static String PAY_SUCCESS = "pay_success";
    /**
     * 充值失败
     */
    public final static String PAY_Fail = "pay_fail";
    /**
     * 充值取消
     */
    public final static String PAY_CENCLE = "pay_cencle";

    /**
     * 关注跟取消关注成功
     */
    public final static String FOCUS_UN_FOCUS_SUCCESS = "7";

    /**
     * 呼叫语言和视频
     */
    public final static String CALL_AUDIO_SUCCESS = "3";
    public final static String CALL_VIDEO_SUCCESS = "4";

    /**
     * 发送礼物成功
     */
    public final static String SEND_GIFT_SUCCESS = "5";
    /**
     * 邀请成功
     */
    public final static String INVITE_SUCCESS = "6";

    /**
     * 关注、未关注
     */
    public final static int FOCUS = 1;
    /**
     * Follow and unfollow are ints 1 and 2, unlike the string event codes.
     */
    public final static int UN_FOCUS = 2;

    /**
     * 给Constants;加入sdk message code;
     */
    public final static String SEND_MSG_SUCCESS = "200100";
    /**
     * These SDK message codes are six-digit strings, a separate range from the single-digit event
     * codes.
     */
    public final static String SEND_CALL_AUDIO_SUCCESS = "200300";

    // IWXAPI 是第三方app和微信通信的openapi接口
    public static final String APPID = "YOUR_WECHAT_APP_ID";

    /**
     * 礼物
     */
    public static final String BIXIN = "https://cdn.example/gift/201.svga";
    /**
     * Matches the "201" in the file name of the BIXIN asset URL.
     */
    public static final String BIXIN_ID = "201";// 必心id
}
