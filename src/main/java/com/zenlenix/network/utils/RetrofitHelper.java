/*
 * Builds Retrofit instances from a fluent Builder. The Builder collects a base URL, timeouts in
 * seconds, interceptors, network interceptors and one call adapter factory. build() hands it to a
 * RetrofitHelper, whose createRetrofit makes an OkHttpClient and wraps it with a Gson converter
 * and the chosen adapter. ConnectivityInterceptor is added to every client ahead of the caller's
 * interceptors. Static helpers create a logging interceptor and a cache-rewriting interceptor for
 * callers to add.
 */
package com.zenlenix.network.utils;

import androidx.annotation.NonNull;

import com.zenlenix.network.ConnectivityInterceptor;
import com.zenlenix.utils.AppUtils;
import com.zenlenix.utils.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 根据 参数 配置 Retrofit 的超时时间、callAdapterFactory，
 * 可以 添加 Interceptor、networkInterceptor
 *
 */
public class RetrofitHelper {

    public final Builder builder;

    /**
     * Static, so every Retrofit built here shares these five core threads for delivering
     * callbacks.
     */
    private static final Executor CALLBACK_EXECUTOR = Executors.newScheduledThreadPool(5);

    public RetrofitHelper(Builder builder) {
        this.builder = builder;
    }

    @NonNull
    public static HttpLoggingInterceptor getDefaultHttpLoggingInterceptor() {
        // BODY logs headers and bodies, but only in debug builds; otherwise
        // getHttpLoggingInterceptor uses BASIC.
        return getHttpLoggingInterceptor(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * ! 默认的 网络日志Interceptor,非 debug 模式下使用 BASIC 级别
     *
     * @param level 日志级别
     * @return HttpLoggingInterceptor
     */
    @NonNull
    public static HttpLoggingInterceptor getHttpLoggingInterceptor(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Outside debug the requested level is ignored and BASIC is used, which logs only request
        // and response lines.
        loggingInterceptor.setLevel(AppUtils.isDebug() ? level : HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    /**
     * 网络缓存
     *
     * @return 重写CacheControl
     */
    @NonNull
    public static RewriteCacheControlInterceptor getRewriteCacheControlInterceptor() {
        return new RewriteCacheControlInterceptor();
    }

    private Retrofit createRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(this.builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(this.builder.writeTimeout, TimeUnit.SECONDS)
                .connectTimeout(this.builder.connectTimeout, TimeUnit.SECONDS);

        // Added first, so on an offline device the request fails before any caller interceptor
        // runs.
        builder.addInterceptor(new ConnectivityInterceptor());

        for (Interceptor interceptor : this.builder.interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Network interceptors run only when a request actually goes to the network, so a response
        // served from cache skips them.
        for (Interceptor interceptor : this.builder.networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }

        // The converter uses the Gson from GsonUtils; the call adapter is RxJavaCallAdapterFactory
        // unless the Builder's was replaced.
        return new Retrofit.Builder()
                .baseUrl(this.builder.baseUrl)
                .callbackExecutor(CALLBACK_EXECUTOR)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.create()))
                .addCallAdapterFactory(this.builder.callAdapterFactory)
                .client(builder.build())
                .build();
    }

    public static class RewriteCacheControlInterceptor implements Interceptor {
        public RewriteCacheControlInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With FORCE_CACHE OkHttp answers only from cache; with no cached entry it returns a
            // 504 response rather than using the network.
            if (!NetWorkUtils.getInstance().isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);
            // Availability is checked again after proceed, so this branch reflects the state after
            // the request, which can differ from the earlier check.
            if (NetWorkUtils.getInstance().isNetworkAvailable()) {
                String cacheControl = request.cacheControl().toString();
                //有网络时,返回最新数据
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)//rewrite responseCacheControl
                        .removeHeader("Pragma")
                        .build();
            } else {
                //无网络时, 读取缓存数据
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 604800)//rewrite responseCacheControl
                        .removeHeader("Pragma")
                        .build();

            }

        }
    }

    public static final class Builder {
        /**
         * Added to OkHttp in list order, after ConnectivityInterceptor; the same interceptor added
         * twice runs twice.
         */
        public final List<Interceptor> interceptors = new ArrayList<>();
        public final List<Interceptor> networkInterceptors = new ArrayList<>();
        public final String baseUrl;
        /**
         * Read as seconds by createRetrofit; the defaults match NetworkConfig's HTTP values of 15,
         * 60 and 60.
         */
        public int connectTimeout = 15;
        public int readTimeout = 60;
        public int writeTimeout = 60;
        /**
         * Only one factory is held; addCallAdapterFactory replaces it.
         */
        public CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();

        /**
         * Retrofit checks the URL only in build(); a base URL with a path must end in a slash
         * there, or it throws.
         */
        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public Builder setWriteTimeout(int timeout) {
            this.writeTimeout = timeout;
            return this;
        }

        /**
         * Replaces the stored factory instead of adding one, so the last call wins.
         */
        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            this.callAdapterFactory = factory;
            return this;
        }

        /**
         * Every call builds a new OkHttpClient and Retrofit (the callback thread pool is shared); interceptors added later
         * do not affect earlier results.
         */
        public Retrofit build() {
            return new RetrofitHelper(this).createRetrofit();
        }
    }
}
