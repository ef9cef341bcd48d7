package com.fenlatec.zh.bean.dynamic;

import java.io.Serializable;

import lombok.Data;

/**
 * One post (life record); content is Base64 text, picUrl a comma or '|' separated list, createTime epoch millis.
 */
@Data
public class DynamicBean implements Serializable {
    private int id;
    private int userId;
    private String icon;
    private String nickName;
    private int age;
    private int sex;
    private String city;
    private int identification;
    private String content;
    private String picUrl;
    private String videoUrl;
    private String videoZipPicUrl;
    private String voiceUrl;
    /**
     * Boxed, so it may be null; unboxing a null throws NullPointerException.
     */
    private Integer voiceLength;
    private String address;
    private int isFollow;
    private int isHint;
    private int praiseCount;
    private int commentCount;
    /**
     * Milliseconds, unlike MessageBean.t_create_time, which is in seconds.
     */
    private long createTime;
}
