package com.umeng.socialize.bean;

/** Replacement for Umeng's platform names (part of the sign-in stand-in). */
public enum SHARE_MEDIA {
    /**
     * Only WEIXIN exists here. Umeng's enum lists many more platforms.
     */
    WEIXIN
}
