/*
 * Ties Rx streams to an Android Lifecycle. The constructor registers with the owner's lifecycle,
 * and each event it delivers is republished on eventSubject. The transformers end upstream
 * emissions through takeUntil on the first ON_DESTROY. The net variants then apply RxUtils
 * response parsing and scheduling, while the normal variants apply only scheduling plus an
 * optional map. On ON_DESTROY the observer unregisters itself and drops its lifecycle reference.
 */
package com.zenlenix.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zenlenix.network.utils.RxUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 封装的LifecycleObserver
 */

public class KwLifecycleObserver implements GenericLifecycleObserver {

  /**
   * A PublishSubject replays nothing, so a stream composed after ON_DESTROY has already passed
   * never sees it and is not ended by it.
   */
  public final PublishSubject<Lifecycle.Event> eventSubject = PublishSubject.create();

  public Lifecycle lifecycle;

  public KwLifecycleObserver(LifecycleOwner owner) {
    lifecycle = owner.getLifecycle();
    lifecycle.addObserver(this);
  }

  public <T> Observable.Transformer<T, T> bindUntilEvent() {
    return bindUntilEvent(Lifecycle.Event.ON_STOP);
  }

  public <T> Observable.Transformer<JsonDataResponse<T>, T> netTransformer() {
    return new Observable.Transformer<JsonDataResponse<T>, T>() {
      @Override
      public Observable<T> call(Observable<JsonDataResponse<T>> jsonDataResponseObservable) {
        // Lifecycle binding is composed before RxUtils parsing and scheduling, so takeUntil cuts
        // the raw response stream.
        return jsonDataResponseObservable.compose(KwLifecycleObserver.this.<JsonDataResponse<T>>bindUntilEvent())
            .compose(RxUtils.<T>normalParseSchedulers());
      }
    };
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    eventSubject.onNext(event);
    // Unregistering at destroy releases the owner's reference to this observer; lifecycle becomes
    // null and must not be used after this point.
    if (event == Lifecycle.Event.ON_DESTROY) {
      lifecycle.removeObserver(this);
      lifecycle = null;
    }
  }

  public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull Lifecycle.Event event) {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> tObservable) {
        // The predicate tests only for ON_DESTROY, whatever event was passed in. takeFirst
        // completes after the first match, which makes takeUntil complete the upstream; all other
        // events are filtered out.
        return tObservable.takeUntil(eventSubject.takeFirst(new Func1<Lifecycle.Event, Boolean>() {
          @Override
          public Boolean call(Lifecycle.Event event) {
            return event == Lifecycle.Event.ON_DESTROY;
          }
        }));
      }
    };
  }

  public <T, D> Observable.Transformer<JsonDataResponse<T>, D> netTransformer(final Func1<T, D> parase) {
    return new Observable.Transformer<JsonDataResponse<T>, D>() {
      @Override
      public Observable<D> call(Observable<JsonDataResponse<T>> jsonDataResponseObservable) {
        return jsonDataResponseObservable.compose(KwLifecycleObserver.this.<JsonDataResponse<T>>bindUntilEvent())
            .compose(RxUtils.<T,D>normalParseSchedulers(parase));
      }
    };
  }


  public <T> Observable.Transformer<T, T> normalTransformer() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> jsonDataResponseObservable) {
        return jsonDataResponseObservable.compose(KwLifecycleObserver.this.<T>bindUntilEvent())
            .compose(RxUtils.<T>normalSchedulers());
      }
    };
  }

  public <T, D> Observable.Transformer<T, D> normalTransformer(final Func1<T, D> parase) {
    return new Observable.Transformer<T, D>() {
      @Override
      public Observable<D> call(Observable<T> jsonDataResponseObservable) {
        // The map is composed after the scheduling transformer, so parase runs downstream of
        // whatever threading RxUtils.normalSchedulers sets up.
        return jsonDataResponseObservable.compose(KwLifecycleObserver.this.<T>bindUntilEvent())
            .compose(RxUtils.<T>normalSchedulers())
            .map(parase);
      }
    };
  }

}
