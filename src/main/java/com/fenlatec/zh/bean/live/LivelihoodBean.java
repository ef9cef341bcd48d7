/*
 * Holds a play schedule record with start and end time strings, a play flag string, a nullable
 * config id and an int entertainment flag, read and written through plain getters and setters,
 * with a toString that lists every field.
 */
package com.fenlatec.zh.bean.live;

import java.io.Serializable;

public class LivelihoodBean implements Serializable {

    private String playStartTime;
    private String playFlag;
    private String playEndTime;
    /**
     * Boxed so it can be null; toString then prints the word null.
     */
    private Integer liveConfigId;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int entertainmentFlag;

    public String getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public String getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(String playFlag) {
        this.playFlag = playFlag;
    }

    public String getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(String playEndTime) {
        this.playEndTime = playEndTime;
    }

    public Integer getLiveConfigId() {
        return liveConfigId;
    }

    public void setLiveConfigId(Integer liveConfigId) {
        this.liveConfigId = liveConfigId;
    }

    public int getEntertainmentFlag() {
        return entertainmentFlag;
    }

    public void setEntertainmentFlag(int entertainmentFlag) {
        this.entertainmentFlag = entertainmentFlag;
    }

    @Override
    public String toString() {
        // Puts entertainmentFlag in single quotes like the string fields even though it is an int,
        // while liveConfigId is unquoted; with id 5 and flag 1 the text ends with liveConfigId=5,
        // entertainmentFlag='1'}.
        return "LivelihoodBean{" +
                "playStartTime='" + playStartTime + '\'' +
                ", playFlag='" + playFlag + '\'' +
                ", playEndTime='" + playEndTime + '\'' +
                ", liveConfigId=" + liveConfigId +
                ", entertainmentFlag='" + entertainmentFlag + '\'' +
                '}';
    }
}
