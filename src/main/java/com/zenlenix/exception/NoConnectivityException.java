/*
 * As an IOException, it reaches every catch of IOException; its message is fixed.
 */
package com.zenlenix.exception;

import java.io.IOException;

/**
 * 没有可用网络时由 ConnectivityInterceptor 抛出
 */
public class NoConnectivityException extends IOException {

    public NoConnectivityException() {
        super("网络异常，请检查您的网络设置");
    }
}
