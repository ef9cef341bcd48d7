package com.blankj.utilcode.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for blankj utilcode's EncodeUtils (small working replacement): URL (UTF-8) and Base64
 * encoding. Null or empty input gives "" (or an empty array); text that is not valid URL encoding
 * is returned as it is.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String urlEncode(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }

    public static String urlDecode(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            // Unlike utilcode, which first escapes each + and each lone %, this stub decodes the
            // text as given: "a+b" gives "a b", and "50%" comes back unchanged since decoding
            // throws.
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }

    public static byte[] base64Encode(String input) {
        return input == null ? new byte[0] : base64Encode(input.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] base64Encode(byte[] input) {
        if (input == null || input.length == 0) {
            return new byte[0];
        }
        return Base64.encode(input, Base64.NO_WRAP);
    }

    public static String base64Encode2String(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String input) {
        if (input == null || input.isEmpty()) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(byte[] input) {
        if (input == null || input.length == 0) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.NO_WRAP);
    }
}
