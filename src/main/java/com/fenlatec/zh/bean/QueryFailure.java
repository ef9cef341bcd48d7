/*
 * Holds a failure time and a popup flag, both as strings with plain getters and setters.
 */
package com.fenlatec.zh.bean;

public class QueryFailure {
  private String failureTime;

    /**
     * Null until assigned; nothing here sets a default value.
     */
    private String  popFlag;  //是否显示弹窗 默认显示

    public String getPopFlag() {
        return popFlag;
    }

    public void setPopFlag(String popFlag) {
        this.popFlag = popFlag;
    }

    public String getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }
}
