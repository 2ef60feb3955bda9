package com.zenlenix.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 网络拦截器：记录正在进行中的请求，请求结束（成功或失败）后移除
 */
public class RequestObservableList implements Interceptor {

    private static final RequestObservableList instance = new RequestObservableList();

    private final List<Request> requests = new ArrayList<>();

    private final Subject<Request, Request> finished = PublishSubject.<Request>create().toSerialized();

    /**
     * One instance is shared by every client it is added to.
     */
    public static RequestObservableList get() {
        return instance;
    }

    /**
     * Emits each request, on the thread that made it, once it has left the list, answered or failed;
     * buffered for a subscriber that has not asked for it yet.
     */
    public Observable<Request> finished() {
        return finished.onBackpressureBuffer();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        synchronized (requests) {
            requests.add(request);
        }
        try {
            return chain.proceed(request);
        } finally {
            synchronized (requests) {
                requests.remove(request);
            }
            finished.onNext(request);
        }
    }
}
