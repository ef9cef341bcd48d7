/*
 * Serializable gift record with int fields plus a selection flag.
 */
package com.fenlatec.zh.bean.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class Gift implements Serializable {
    private int giftCondition;
    private String giftIcon;
    private int giftId;
    private String giftName;
    private int giftType;
    private String giftUrl;
    private int giftValue;
    /**
     * Starts false on each new Gift; Lombok names its getter isSelect.
     */
    private boolean select = false;
}
