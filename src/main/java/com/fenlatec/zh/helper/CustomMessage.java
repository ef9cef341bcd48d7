/*
 * Serializable message payload with eight fields; Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.fenlatec.zh.helper;

import java.io.Serializable;

import lombok.Data;

@Data
public class CustomMessage implements Serializable {

    private String type;
    private String content;
    private int version;
    private String oppositeId;
    private String fromUser;
    private String formUserName;
    private String manHandImg;
    private String womanHandImg;

}
