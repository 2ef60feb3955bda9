package unnamed;

import androidx.annotation.Nullable;

import com.kw13.app.util.cache.CacheUtils;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.lang.CheckUtils;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.Scheduler;

/**
 * Adapts a call to an Observable that first emits the response cached for the same request (if
 * any), then the network response. Each successful network response replaces the cached one
 * (CacheUtils), so the next subscriber sees it at once.
 *
 * @param <R> the body type the converter produces
 */
public final class CacheCallAdapter<R> implements CallAdapter<R, Object> {

    private final Type responseType;
    @Nullable
    private final Scheduler scheduler;
    private final boolean async;
    private final boolean isBody;

    /**
     * @param isBody emit the body; false emits the whole Response
     */
    public CacheCallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean async, boolean isBody) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.async = async;
        this.isBody = isBody;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        Observable<Response<R>> responses = Observable.concat(cached(call), network(call));
        Observable<?> observable;
        if (isBody) {
            // Like Retrofit's own adapter, a non-2xx response ends the stream with HttpException.
            observable = responses.flatMap(response -> response.isSuccessful()
                    ? Observable.just(response.body())
                    : Observable.<R>error(new HttpException(response)));
        } else {
            observable = responses;
        }
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }
        return observable;
    }

    /**
     * The cached body as a successful Response, or nothing. A cached text that no longer parses
     * into the response type is dropped.
     */
    private Observable<Response<R>> cached(Call<R> call) {
        return Observable.defer(() -> {
            String value = CacheUtils.INSTANCE.getValue(call);
            if (!CheckUtils.isAvailable(value)) {
                return Observable.empty();
            }
            R body;
            try {
                body = GsonUtils.gson.fromJson(value, responseType);
            } catch (Exception e) {
                CacheUtils.INSTANCE.remove(call);
                return Observable.empty();
            }
            return body == null ? Observable.<Response<R>>empty() : Observable.just(Response.success(body));
        });
    }

    /**
     * Runs a clone of the call once per subscriber (enqueued when async) and caches each
     * successful response.
     */
    private Observable<Response<R>> network(Call<R> call) {
        Observable<Response<R>> observable;
        if (async) {
            observable = Observable.unsafeCreate(subscriber -> {
                Call<R> c = call.clone();
                c.enqueue(new Callback<R>() {
                    @Override
                    public void onResponse(Call<R> c1, Response<R> response) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(Call<R> c1, Throwable t) {
                        subscriber.onError(t);
                    }
                });
            });
        } else {
            observable = Observable.fromCallable(() -> call.clone().execute());
        }
        return observable.doOnNext(response -> {
            if (response.isSuccessful()) {
                CacheUtils.INSTANCE.add(response);
            }
        });
    }
}
