/*
 * A callback handed one value of type T, returning nothing.
 */
package com.zenlenix.interfaces;

/**
 * 带一个参数的回调
 */
public interface Callback1<T> {
    void call(T t);
}
