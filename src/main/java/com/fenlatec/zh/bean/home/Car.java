/*
 * Serializable record with Gift's fields stored as long values and no selection flag.
 */
package com.fenlatec.zh.bean.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class Car implements Serializable {
    private long giftCondition;
    private String giftIcon;
    private long giftId;
    private String giftName;
    private long giftType;
    private String giftUrl;
    private long giftValue;
}
