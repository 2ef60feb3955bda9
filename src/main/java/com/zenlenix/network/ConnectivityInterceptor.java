/*
 * An OkHttp application interceptor that asks NetWorkUtils whether a network is available and, if
 * not, throws NoConnectivityException before the request is sent.
 */
package com.zenlenix.network;

import com.zenlenix.exception.NoConnectivityException;
import com.zenlenix.network.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fails the request with NoConnectivityException when no network is available
 */

public class ConnectivityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetWorkUtils.getInstance().isNetworkAvailable()) {
            throw new NoConnectivityException();
        }
        return chain.proceed(request);
    }
}
