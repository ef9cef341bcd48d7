package com.fenlatec.zh.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A text greeting; text comes from the JSON in CustomCall.content, the other fields are copied
 * from the CustomCall that holds it.
 */
@Data
public class CallText implements Serializable {
    private int messId;
    private int userId;
    /**
     * Copied from CustomCall.type, where 1 names a text greeting.
     */
    private int type;
    private int status;
    private long createTime;
    private String text;
}
