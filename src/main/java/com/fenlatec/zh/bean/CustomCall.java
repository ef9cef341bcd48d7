package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * One saved greeting config; content is the JSON of the kind named by type (1 text, 2 audio, 3 photo, 4 video).
 */
@Data
public class CustomCall {
    private int messId;
    private int userId;
    private int type;
    private int status;
    private long createTime;
    /**
     * Parse according to type into CallText, CallAudio, CallPhoto or CallVideo.
     */
    private String content;
}
