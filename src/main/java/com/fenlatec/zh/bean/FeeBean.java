/*
 * Holds three fee amounts as strings, all given together in the constructor, plus checked and
 * locked states that change only through their setters.
 */
package com.fenlatec.zh.bean;

/**
 * 设置消息收费流程
 */

public class FeeBean {
    /**
     * The amounts are strings, so any number parsing or formatting happens outside this class.
     */
    private String textFee;
    private String voiceFee;
    private String videoFee;
    /**
     * Both booleans start false because the constructor does not set them.
     */
    private boolean isCheck;
    private boolean isLock;

    public FeeBean(String textFee, String voiceFee, String videoFee) {
        this.textFee = textFee;
        this.voiceFee = voiceFee;
        this.videoFee = videoFee;
    }

    public String getTextFee() {

        return textFee;
    }

    public void setTextFee(String textFee) {
        this.textFee = textFee;
    }

    public String getVoiceFee() {

        return voiceFee;
    }

    public void setVoiceFee(String voiceFee) {
        this.voiceFee = voiceFee;
    }

    public String getVideoFee() {

        return videoFee;
    }

    public void setVideoFee(String videoFee) {
        this.videoFee = videoFee;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
