package com.fenlatec.zh.bean;

/**
 * Reply of the first-message check; no caller reads its fields.
 */
public class FirstMsg {
}
