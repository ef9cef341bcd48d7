/*
 * Extends MessageBean with a chat partner's online state, sweet value and identification, each a
 * plain field with a getter and setter.
 */
package com.fenlatec.zh.bean;

import com.fenlatec.zh.bean.msg.MessageBean;

/**
 * 陌生人聊天
 */

public class ChumBean extends MessageBean {
    /**
     * Stored as a long, although only 1 (online) and 0 (offline) are documented.
     */
    private long isOnline;  // 是否在线 （1在线 0下线）
    private double sweetValue;
    private int identification;  //1代表真人 2代表女主播 3 代表老司机，为1和2 显示小icon


    public long getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(long isOnline) {
        this.isOnline = isOnline;
    }

    public double getSweetValue() {
        return sweetValue;
    }

    public void setSweetValue(double sweetValue) {
        this.sweetValue = sweetValue;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }
}
