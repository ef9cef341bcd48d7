package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * One line of the user card in a chat: title1 leads in, title2 is the fact; sex picks the style.
 */
@Data
public class ChatUserDesc {
    private String title1;
    private String title2;
    private int sex;

    public ChatUserDesc(String title1, String title2, int sex) {
        this.title1 = title1;
        this.title2 = title2;
        this.sex = sex;
    }
}
