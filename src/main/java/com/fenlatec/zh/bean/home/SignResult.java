/*
 * Holds a sign response: a code, a message and the SignCoin reward payload.
 */
package com.fenlatec.zh.bean.home;

import lombok.Data;

@Data
public class SignResult {
    private String code;
    private String message;
    private SignCoin res;
}
