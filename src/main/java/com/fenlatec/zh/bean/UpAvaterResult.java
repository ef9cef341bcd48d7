package com.fenlatec.zh.bean;

/**
 * Reply of the avatar upload; no caller reads its fields.
 */
public class UpAvaterResult {
}
