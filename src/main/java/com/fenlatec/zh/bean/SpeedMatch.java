/*
 * Lombok generates the accessors; userId arrives as text, not a number.
 */
package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * A speed-dating candidate.
 */
@Data
public class SpeedMatch {
    private String userId;
    private String nickName;
    private String handImg;
}
