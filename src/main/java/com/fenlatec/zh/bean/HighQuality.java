package com.fenlatec.zh.bean;

/**
 * 优质用户bean
 * */
public class HighQuality {
}
