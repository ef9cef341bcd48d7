package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * One profile fact: a label and its value ("保密" when the user left it empty).
 */
@Data
public class Information {
    private String title;
    private String content;

    public Information(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
