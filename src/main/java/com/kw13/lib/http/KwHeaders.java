package com.kw13.lib.http;

import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.lib.account.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers to each request: json replies, and the logged-in user's bearer token.
 */
public class KwHeaders implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json");
        String token = AccountManager.getInstance().getAccountInfo().getToken();
        if (CheckUtils.isAvailable(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
