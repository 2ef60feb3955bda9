/*
 * Builds and keeps the app's Retrofit clients and the API proxies made from them. init() first
 * registers two failure handlers. It then builds a plain client and a caching client against the
 * api_url base, and a third client against api_url_java, all with the same interceptor chain, and
 * stores the DoctorApi and DoctorJavaApi proxies they create. All fields are static and start as
 * null, so init() has to run before api(), cacheApi() or jApi() can return a usable proxy.
 */
package com.kw13.app;

import com.zenlenix.app.BaseApp;
import com.zenlenix.network.NetFailureAction;
import com.zenlenix.network.RequestObservableList;
import com.zenlenix.network.utils.RetrofitHelper;
import com.kw13.app.global.KwUrlBuridedInterceptor;
import com.kw13.app.util.cache.rxcover.CacheRxJavaCallAdapterFactory;
import com.kw13.lib.http.KwHeaders;
import com.kw13.lib.http.KwHttpFailHandler;
import com.kw13.proxylib.BuglyProxyImpl;

import retrofit2.Retrofit;

import rx.functions.Func1;

public class DoctorHttp {
    public static Retrofit retrofit;
    public static Retrofit javaRetrofit;
    public static Retrofit cacheRetrofit;

    public static DoctorApi doctorApi;
    public static DoctorApi cacheDoctorApi;
    public static DoctorJavaApi doctorJavaApi;

    /**
     * Returns whatever init() last stored, so this is null if init() has not run yet.
     */
    public static DoctorApi api() {
        return doctorApi;
    }

    public static DoctorApi cacheApi() {
        return cacheDoctorApi;
    }

    public static DoctorJavaApi jApi() {
        return doctorJavaApi;
    }

    /**
     * Reads the same resource that retrofit and cacheRetrofit use as their base, not the
     * api_url_java base behind javaRetrofit.
     */
    public static String getBaseUrl() {
        return BaseApp.getInstance().getString(R.string.api_url);
    }

    public static void init() {

        NetFailureAction.addFailureCall(new KwHttpFailHandler());

        // The second failure handler hands each throwable, together with the current thread, to
        // the crash-reporting proxy and returns an empty string. It is registered after
        // KwHttpFailHandler.
        NetFailureAction.addFailureCall(new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                BuglyProxyImpl.postCatchedException(Thread.currentThread(), throwable);
                return "";
            }
        });

        retrofit = new RetrofitHelper.Builder(BaseApp.getInstance().getString(R.string.api_url))
                .addInterceptor(new KwHeaders())
                .addInterceptor(new KwUrlBuridedInterceptor())
                .addInterceptor(RetrofitHelper.getDefaultHttpLoggingInterceptor())
                .addNetworkInterceptor(RetrofitHelper.getRewriteCacheControlInterceptor())
                .addNetworkInterceptor(RequestObservableList.get())
                .build();

        // Uses the same base URL and interceptors as retrofit; the only addition is
        // CacheRxJavaCallAdapterFactory. The two DoctorApi proxies therefore expose identical
        // methods and differ only in how their calls are adapted.
        cacheRetrofit = new RetrofitHelper.Builder(BaseApp.getInstance().getString(R.string.api_url))
                .addInterceptor(new KwHeaders())
                .addInterceptor(new KwUrlBuridedInterceptor())
                .addInterceptor(RetrofitHelper.getDefaultHttpLoggingInterceptor())
                .addNetworkInterceptor(RetrofitHelper.getRewriteCacheControlInterceptor())
                .addNetworkInterceptor(RequestObservableList.get())
                .addCallAdapterFactory(CacheRxJavaCallAdapterFactory.create())
                .build();

        doctorApi = retrofit.create(DoctorApi.class);
        cacheDoctorApi = cacheRetrofit.create(DoctorApi.class);

        // Uses the same interceptor chain but the api_url_java resource as its base, and backs the
        // separate DoctorJavaApi interface.
        javaRetrofit = new RetrofitHelper.Builder(BaseApp.getInstance().getString(R.string.api_url_java))
                .addInterceptor(new KwHeaders())
                .addInterceptor(new KwUrlBuridedInterceptor())
                .addInterceptor(RetrofitHelper.getDefaultHttpLoggingInterceptor())
                .addNetworkInterceptor(RetrofitHelper.getRewriteCacheControlInterceptor())
                .addNetworkInterceptor(RequestObservableList.get())
                .build();

        doctorJavaApi = javaRetrofit.create(DoctorJavaApi.class);
    }

}
