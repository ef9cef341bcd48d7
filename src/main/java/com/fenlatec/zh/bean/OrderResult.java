package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * WeChat Pay order, with the fields a PayReq needs.
 */
@Data
public class OrderResult {
    private String appid;
    private String partnerid;
    /**
     * Goes into PayReq.prepayId, and nonce_str into nonceStr.
     */
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;
}
