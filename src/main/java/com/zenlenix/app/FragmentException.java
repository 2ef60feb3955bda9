/*
 * Passes the throwable on as the cause, so handlers can still reach it.
 */
package com.zenlenix.app;

/**
 * 包装 BaseFragment 生命周期方法中抛出的异常
 */
public class FragmentException extends RuntimeException {

    public FragmentException(Throwable cause) {
        super(cause);
    }
}
