/*
 * Maps each JavaDataResponse through JavaResponseParse to a T, subscribes upstream on RxJava's io
 * scheduler and delivers results on the Android main thread.
 */
package com.kw13.app.extensions

import com.kw13.app.JavaResponseParse
import com.kw13.app.model.response.JavaDataResponse
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class JavaTransformer<T> : Observable.Transformer<JavaDataResponse<T>, T> {
    override fun call(source: Observable<JavaDataResponse<T>>): Observable<T> =
            (source.map(JavaResponseParse<T>()) as Observable<T>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
