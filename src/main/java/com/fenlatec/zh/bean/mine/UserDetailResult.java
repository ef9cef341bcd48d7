/*
 * Carries a user detail reply with a code, a message and a UserDetail.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

@Data
public class UserDetailResult {
    private String code;
    private String message;
    private UserDetail res;
}
