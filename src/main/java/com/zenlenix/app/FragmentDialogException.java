package com.zenlenix.app;

/**
 * 对话框 Fragment 中抛出的异常，message 为出错的方法名（如 "onDismiss"）
 */
public class FragmentDialogException extends RuntimeException {

    public FragmentDialogException(String method, Throwable cause) {
        super(method, cause);
    }
}
