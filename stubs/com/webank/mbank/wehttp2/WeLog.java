package com.webank.mbank.wehttp2;

/** Replacement for WeBank's HTTP helper log settings (small working replacement). */
public class WeLog {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }
}
