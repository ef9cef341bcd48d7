package com.fenlatec.zh.listener;

/**
 * Hands one result of type T to whoever waits for it.
 */
public interface OnCommonListener<T> {
    /**
     * Receives the one result of type T the waiting code asked for.
     */
    void onResult(T result);
}
