package com.fenlatec.zh.bean.dynamic;

import lombok.Data;

/**
 * A preset gift count and its meaning, e.g. 520 "我爱你".
 */
@Data
public class SelectItemBean {
    private int number;
    private String desc;

    public SelectItemBean(int number, String desc) {
        this.number = number;
        this.desc = desc;
    }
}
