package com.fenlatec.zh.bean;

/**
 * 守护实体类
 */
public class Guard {
}
