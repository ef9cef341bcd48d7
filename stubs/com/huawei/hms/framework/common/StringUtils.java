package com.huawei.hms.framework.common;

import java.nio.charset.StandardCharsets;

/** Replacement for HMS's StringUtils (small working replacement): bytes read as UTF-8 text. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The UTF-8 text of the bytes; "" for null. */
    public static String byte2Str(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
