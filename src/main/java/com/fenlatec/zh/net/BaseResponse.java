package com.fenlatec.zh.net;

/**
 * The envelope of every reply: code "10000" means success, message is shown to the user, res is
 * the payload.
 */
public class BaseResponse<T> {
    /**
     * Kept as text, so success means the exact string "10000", not the number.
     */
    private String code;
    private String message;
    private T res;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getRes() {
        return res;
    }
}
