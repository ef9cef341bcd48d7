package com.fenlatec.zh.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The greetings a user can pick from: type 2 is custom text, 3 a voice greeting, any other the
 * system default; statue 1 marks the chosen one.
 */
@Data
public class CallBean implements Serializable {
    private String code;
    private String message;
    private List<ResBean> res;

    @Data
    public static class ResBean implements Serializable {
        /**
         * Numbered differently from CustomCall.type, where 2 is audio and 3 is photo.
         */
        private int type;
        private int statue;
        private String content;
        /**
         * Only used when type is 3.
         */
        private String voiceUrl;
        /**
         * Seconds, as text: "7" is shown as 00:07.
         */
        private String voiceLength;
    }
}
