/*
 * Combines lifecycle binding with response unwrapping for observables of JavaDataResponse.
 */
package com.kw13.app.extensions

import com.zenlenix.network.KwLifecycleObserver
import com.kw13.app.model.response.JavaDataResponse
import rx.Observable

/**
 * bindUntilEvent is composed before JavaTransformer, so the lifecycle binding sits upstream of the
 * response mapping and the thread switch.
 */
fun <T> KwLifecycleObserver.netJavaTransformer(): Observable.Transformer<JavaDataResponse<T>, T> {
    return Observable.Transformer {
        it.compose(bindUntilEvent<JavaDataResponse<T>>())
                .compose(JavaTransformer<T>())

    }
}

/**
 * Without an observer the responses are only unwrapped, with no lifecycle binding.
 */
@JvmName("netJavaTransformerOf")
fun <T> netJavaTransformer(observer: KwLifecycleObserver?): Observable.Transformer<JavaDataResponse<T>, T> {
    return observer?.netJavaTransformer() ?: JavaTransformer()
}
