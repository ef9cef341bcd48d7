package com.tencent.qcloud.core.util;

import java.util.Base64;

/**
 * Replacement for Tencent Cloud's Base64Utils (small working replacement): standard Base64;
 * decoding also takes line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.getEncoder().encodeToString(data);
    }

    /** Empty for null or text that is not Base64. */
    public static byte[] decode(String data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
