/*
 * Carries a reply whose res is a UserInfo; unlike the other replies here it is Serializable, which
 * also needs UserInfo to be Serializable.
 */
package com.fenlatec.zh.bean.mine;

import com.fenlatec.zh.login.UserInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserCommonInfoResult implements Serializable {
    private String code;
    private String message;
    private UserInfo res;


}
