/*
 * Builds reusable Observable transformers that subscribe on the io scheduler and deliver on the
 * Android main thread. The parse variants also check each JsonDataResponse with FullResponseParse
 * and unwrap its data before switching threads, so the parse work runs off the main thread.
 */
package com.zenlenix.network.utils;

import com.zenlenix.network.FullResponseParse;
import com.zenlenix.network.JsonDataResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求常用的 Transformer：io 线程执行、主线程回调，并可解析 JsonDataResponse
 */
public class RxUtils {

    public static <T> Observable.Transformer<T, T> normalSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the upstream work, such as the network call, to io; observeOn
                // then moves only the emissions to the main thread, so a subscriber may touch
                // views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * An unsuccessful response becomes a ResponseCodeException (FullResponseParse); a successful one
     * gives its data.
     */
    public static <T> Observable.Transformer<JsonDataResponse<T>, T> normalParseSchedulers() {
        return new Observable.Transformer<JsonDataResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<JsonDataResponse<T>> observable) {
                // Order matters: the maps sit after subscribeOn and before observeOn, so checking
                // and unwrapping run on io, and a failed check reaches onError on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .map(new FullResponseParse<T>())
                        .map(new Func1<JsonDataResponse<T>, T>() {
                            @Override
                            public T call(JsonDataResponse<T> response) {
                                return response.getData();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * As normalParseSchedulers, then the data is mapped with parse, still off the main thread.
     */
    public static <T, D> Observable.Transformer<JsonDataResponse<T>, D> normalParseSchedulers(final Func1<T, D> parse) {
        return new Observable.Transformer<JsonDataResponse<T>, D>() {
            @Override
            public Observable<D> call(Observable<JsonDataResponse<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .map(new FullResponseParse<T>())
                        .map(new Func1<JsonDataResponse<T>, D>() {
                            @Override
                            public D call(JsonDataResponse<T> response) {
                                // parse receives the unwrapped data; an exception it throws
                                // reaches the subscriber's onError, just as a failed check does.
                                return parse.call(response.getData());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
