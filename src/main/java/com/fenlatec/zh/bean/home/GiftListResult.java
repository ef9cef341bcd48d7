/*
 * Holds a gift-list response: a code, a message and the GiftData payload.
 */
package com.fenlatec.zh.bean.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftListResult implements Serializable {
    private String code;
    private String message;
    private GiftData res;
}
