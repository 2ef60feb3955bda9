package com.kw13.lib.http;

import com.zenlenix.exception.NoConnectivityException;
import com.zenlenix.network.ResponseCodeException;
import com.kw13.lib.KwApp;

import retrofit2.HttpException;
import rx.functions.Func1;

/**
 * The app's message for a failed request. A 401 means the login has expired: the user is logged
 * out (once for a burst of failures) and sent to the login screen.
 */
public class KwHttpFailHandler implements Func1<Throwable, String> {

    @Override
    public String call(Throwable throwable) {
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401
                || throwable instanceof ResponseCodeException && ((ResponseCodeException) throwable).code == 401) {
            KwApp.getInstance().logoutThrottle();
            return "登录已过期，请重新登录";
        }
        if (throwable instanceof NoConnectivityException) {
            return "网络未连接，请检查网络设置！";
        }
        if (throwable instanceof ResponseCodeException) {
            return throwable.getMessage();
        }
        return null;
    }
}
