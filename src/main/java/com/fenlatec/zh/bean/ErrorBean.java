/*
 * Error report with four text fields that are set only through the constructor. The class has no
 * getters or setters.
 */
package com.fenlatec.zh.bean;

public class ErrorBean {
    private String serviceMethod;//请求方法
    private String remark;//备注
    private String errorMsg;
    private String type;//1-ios 2-Android 3-h5

    public ErrorBean(String serviceMethod, String remark, String errorMsg, String type) {
        this.serviceMethod = serviceMethod;
        this.remark = remark;
        this.errorMsg = errorMsg;
        this.type = type;
    }
}
