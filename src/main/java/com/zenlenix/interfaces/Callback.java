/*
 * A callback that takes no argument and returns nothing.
 */
package com.zenlenix.interfaces;

/**
 * 无参数的回调
 */
public interface Callback {
    void call();
}
