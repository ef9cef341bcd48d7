package com.fenlatec.zh.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A video greeting; videoUrl and its cover picture come from the JSON in CustomCall.content, the
 * other fields are copied from the CustomCall that holds it.
 */
@Data
public class CallVideo implements Serializable {
    private int messId;
    private int userId;
    private int type;
    private int status;
    private long createTime;
    private String videoUrl;
    /**
     * The cover picture for videoUrl. type here is 4, as in CustomCall.
     */
    private String videoZipPicUrl;
}
