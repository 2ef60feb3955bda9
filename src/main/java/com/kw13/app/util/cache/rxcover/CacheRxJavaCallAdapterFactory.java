package com.kw13.app.util.cache.rxcover;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Scheduler;

import unnamed.CacheCallAdapter;

/**
 * A {@linkplain CallAdapter.Factory call adapter} which uses RxJava's {@link rx.Observable Observable} as
 * its return type.
 * <p>
 * The {@code Observable} type parameter may be the body directly (e.g., {@code Observable<User>})
 * or wrapped in a {@link Response} (e.g., {@code Observable<Response<User>>}).
 */
public final class CacheRxJavaCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Returns an instance without a default scheduler whose observables are synchronous.
     */
    public static CacheRxJavaCallAdapterFactory create() {
        return new CacheRxJavaCallAdapterFactory(null, false);
    }

    /**
     * Returns an instance without a default scheduler whose observables are asynchronous.
     */
    public static CacheRxJavaCallAdapterFactory createAsync() {
        return new CacheRxJavaCallAdapterFactory(null, true);
    }

    /**
     * Returns an instance with the given default {@code scheduler} whose observables are synchronous.
     */
    public static CacheRxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler == null");
        return new CacheRxJavaCallAdapterFactory(scheduler, false);
    }

    /**
     * Null when built by create(), createAsync() or the constructor with null.
     * createWithScheduler() rejects null.
     */
    public final
    @Nullable
    Scheduler scheduler;
    public final boolean async;

    public CacheRxJavaCallAdapterFactory(@Nullable Scheduler scheduler, boolean async) {
        this.scheduler = scheduler;
        this.async = async;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = CallAdapter.Factory.getRawType(returnType);
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit asks
        // the next registered factory.
        if (rawType != Observable.class) {
            return null;
        }
        // A raw Observable gives no body type to convert to, so it fails when Retrofit resolves
        // the adapter, not on each call.
        if (!(returnType instanceof ParameterizedType)) {
            String name = "Observable";
            throw new IllegalStateException(name
                    + " return type must be parameterized"
                    + " as "
                    + name
                    + "<Foo> or "
                    + name
                    + "<? extends Foo>");
        }
        // Taking the upper bound makes Observable<? extends Foo> resolve to Foo.
        Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);

        Class<?> rawObservableType = CallAdapter.Factory.getRawType(responseType);
        // Response<Foo> is unwrapped to Foo; any other type is treated as the body
        boolean isBody = true;
        if (rawObservableType == Response.class) {
            if (!(responseType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized"
                        + " as Response<Foo> or Response<? extends Foo>");
            }
            responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) responseType);
            isBody = false;
        }

        // responseType is what the converter must produce. For both Observable<User> and
        // Observable<Response<User>> it is User, and isBody records which wrapper the caller asked
        // for.
        return new CacheCallAdapter<>(responseType, scheduler, async, isBody);
    }
}
