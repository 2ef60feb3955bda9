package com.zenlenix.network;

import rx.Subscriber;

/**
 * 网络请求的订阅者：数据交给 onSuccess，错误默认由 NetFailureAction 提示
 *
 * @param <T> 返回的数据
 */
public abstract class SimpleNetAction<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    /**
     * Shows the failure through NetFailureAction; overriders that skip super show nothing.
     */
    @Override
    public void onError(Throwable e) {
        new NetFailureAction().call(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T data);
}
