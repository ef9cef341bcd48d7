/*
 * One tag value with its description and a numeric type.
 */
package com.fenlatec.zh.bean.mine;

import lombok.Data;

/**
 * 个性标签
 */
@Data
public class UserTag {
    private String data;
    private String des;
    private long type;

}
