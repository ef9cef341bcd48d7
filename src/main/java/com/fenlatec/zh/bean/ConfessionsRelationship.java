/*
 * Plain data holder whose fields match the sample response in the comment below: a flag, a head
 * image address, a withheld coin count, a failure time and remaining days. Flags and times are
 * kept as strings exactly as received, and toString lists every field for logging.
 */
package com.fenlatec.zh.bean;

public class ConfessionsRelationship {

    /**
     * confessionsFlag : 1
     * headImg : www.baidu.com
     * withholdCoin : 0
     * failureTime : 2019-11-25 19:39:30
     * remainingOverdueDay : 11
     */

    private String confessionsFlag;
    private String headImg;
    /**
     * Integer rather than int, so it stays null when the response omits it. Unboxing it into an
     * int would then throw NullPointerException.
     */
    private Integer withholdCoin;
    /**
     * Kept as text in the sample's "yyyy-MM-dd HH:mm:ss" form; nothing here parses it.
     */
    private String failureTime;
    private Integer remainingOverdueDay;

    public Integer getRemainingOverdueDay() {
        return remainingOverdueDay;
    }

    public void setRemainingOverdueDay(Integer remainingOverdueDay) {
        this.remainingOverdueDay = remainingOverdueDay;
    }

    public String getConfessionsFlag() {
        return confessionsFlag;
    }

    public void setConfessionsFlag(String confessionsFlag) {
        this.confessionsFlag = confessionsFlag;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getWithholdCoin() {
        return withholdCoin;
    }

    public void setWithholdCoin(Integer withholdCoin) {
        this.withholdCoin = withholdCoin;
    }

    public String getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    @Override
    public String toString() {
        return "ConfessionsRelationship{" +
                "confessionsFlag='" + confessionsFlag + '\'' +
                ", headImg='" + headImg + '\'' +
                ", withholdCoin=" + withholdCoin +
                ", failureTime='" + failureTime + '\'' +
                ", remainingOverdueDay=" + remainingOverdueDay +
                '}';
    }
}
