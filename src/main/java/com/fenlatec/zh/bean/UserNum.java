package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * How many men and women are online for speed dating.
 */
@Data
public class UserNum {
    private int manNum;
    private int womanNum;
}
