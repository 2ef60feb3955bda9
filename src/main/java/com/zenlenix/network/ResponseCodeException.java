/*
 * Unchecked exception for a failed server reply: it carries the status code and error field, and
 * the prompt text is its message.
 */
package com.zenlenix.network;

/**
 * 服务器返回失败时抛出，带返回的状态码、提示信息和 error 字段
 */
public class ResponseCodeException extends RuntimeException {

    public final int code;
    public final String error;

    public ResponseCodeException(int code, String message, String error) {
        super(message);
        this.code = code;
        this.error = error;
    }
}
