package com.fenlatec.zh.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A photo greeting; photoUrl comes from the JSON in CustomCall.content, the other fields are
 * copied from the CustomCall that holds it.
 */
@Data
public class CallPhoto implements Serializable {
    private int messId;
    private int userId;
    /**
     * Copied from CustomCall.type, where 3 names a photo greeting.
     */
    private int type;
    private int status;
    private long createTime;
    private String photoUrl;
}
