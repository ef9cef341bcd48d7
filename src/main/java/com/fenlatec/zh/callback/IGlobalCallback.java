/*
 * Generic one-method callback that hands a single value of type T to its receiver.
 */
package com.fenlatec.zh.callback;

public interface IGlobalCallback<T> {

    void executeCallback(T data);
}
