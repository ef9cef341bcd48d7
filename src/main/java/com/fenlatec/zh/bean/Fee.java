/*
 * Holds a user id, a sweet value and three int flags for text, voice and video, as in the sample
 * below. The sample shows 0 for each flag, and nothing here gives any value a meaning.
 */
package com.fenlatec.zh.bean;

public class Fee {
    /**
     * sweetValue : 11
     * isTextFree : 0
     * isVoiceFree : 0
     * isVideoFree : 0
     */

    private double sweetValue;
    /**
     * Not in the sample above; it stays 0 when a response lacks it.
     */
    private int userId;
    private int isTextFree;
    private int isVoiceFree;
    private int isVideoFree;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getSweetValue() {
        return sweetValue;
    }

    public void setSweetValue(double sweetValue) {
        this.sweetValue = sweetValue;
    }

    public int getIsTextFree() {
        return isTextFree;
    }

    public void setIsTextFree(int isTextFree) {
        this.isTextFree = isTextFree;
    }

    public int getIsVoiceFree() {
        return isVoiceFree;
    }

    public void setIsVoiceFree(int isVoiceFree) {
        this.isVoiceFree = isVoiceFree;
    }

    public int getIsVideoFree() {
        return isVideoFree;
    }

    public void setIsVideoFree(int isVideoFree) {
        this.isVideoFree = isVideoFree;
    }
}
