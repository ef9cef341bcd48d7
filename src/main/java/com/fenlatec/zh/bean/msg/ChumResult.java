package com.fenlatec.zh.bean.msg;

/**
 * Holds the res of the friends reply; no caller reads its fields.
 */
public class ChumResult {

    public static class Res {
    }
}
