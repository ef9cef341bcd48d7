package com.fenlatec.zh.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A voice greeting; voiceUrl and voiceLength (seconds) come from the JSON in CustomCall.content,
 * the other fields are copied from the CustomCall that holds it.
 */
@Data
public class CallAudio implements Serializable {
    private int messId;
    private int userId;
    private int type;
    private int status;
    private long createTime;
    private String voiceUrl;
    /**
     * A number of seconds here, unlike CallBean.ResBean.voiceLength, which is text.
     */
    private int voiceLength;
}
