/*
 * Carries a tag reply whose res holds the hobby and personality lists.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class UserTagResult {
    private String code;
    private String message;
    private UserTagData res;

}
