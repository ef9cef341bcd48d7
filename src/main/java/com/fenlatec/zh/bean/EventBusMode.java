package com.fenlatec.zh.bean;

/**
 * A plain EventBus event: code says what happened (1 contact changed, 2 profile changed, 3
 * greetings changed, 5 guard changed), object carries its data when there is any.
 */
public class EventBusMode {
    private final int code;
    /**
     * Null when built with the one-argument constructor. Its type depends on code, so check before
     * casting.
     */
    private final Object object;

    public EventBusMode(int code) {
        this(code, null);
    }

    public EventBusMode(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
