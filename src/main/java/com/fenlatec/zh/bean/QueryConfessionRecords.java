/*
 * Holds one record shaped like the sample below: head image, a no-overdue flag, remaining days and
 * a failure time, with a toString that lists all four.
 */
package com.fenlatec.zh.bean;

public class QueryConfessionRecords {

    /**
     * headImg : 头像地址
     * noOverdueFlag : 1
     * remainingOverdueDay : 2
     * failureTime : 2020-01-07
     */

    private String headImg;
    /**
     * Kept as a string such as the sample's "1".
     */
    private String noOverdueFlag;
    /**
     * Integer, so it stays null when absent; unboxing it to an int would then throw.
     */
    private Integer remainingOverdueDay;
    /**
     * Stored as text; the sample shows a yyyy-MM-dd date with no time part.
     */
    private String failureTime;

    public String getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNoOverdueFlag() {
        return noOverdueFlag;
    }

    public void setNoOverdueFlag(String noOverdueFlag) {
        this.noOverdueFlag = noOverdueFlag;
    }

    public Integer getRemainingOverdueDay() {
        return remainingOverdueDay;
    }

    public void setRemainingOverdueDay(Integer remainingOverdueDay) {
        this.remainingOverdueDay = remainingOverdueDay;
    }

    @Override
    public String toString() {
        return "QueryConfessionRecords{" +
                "headImg='" + headImg + '\'' +
                ", noOverdueFlag='" + noOverdueFlag + '\'' +
                ", remainingOverdueDay=" + remainingOverdueDay +
                ", failureTime='" + failureTime + '\'' +
                '}';
    }
}
