/*
 * Holds one user's profile fields, such as name, age, city, image, height, online value and
 * distance, with Lombok generating the accessors.
 */
package com.fenlatec.zh.bean.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoBean implements Serializable {
    private String nickName;
    private int age;
    private String city;
    private String handImg;
    private int contactType;
    private int height;
    private int id;
    private int identification;
    private long isOnline;
    private String vocation;
    private String monolog;
    private double seetValue;
    private long distance;
    private int isRealName;
    /**
     * Starts as true, so a newly built bean counts as selected until it is set to false.
     */
    private boolean selected = true;
}
