/*
 * Sends the mark-message request through DoctorHttp with the lifecycle's net transformer. It
 * reports start and end to the NetworkLifecycle and forwards the result or the error text to the
 * OperationCallback.
 */
package com.kw13.app.viewmodel

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp

class MessageModel {
    fun markMessage(
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Any>
    ) {
        DoctorHttp.api()
            .markMessage()
            .compose(lifecycle.netTransformer())
            .doOnSubscribe { listener.onStart() }
            .doOnTerminate { listener.onComplete() }
            .subscribe(object : SimpleNetAction<Any>() {
                override fun onSuccess(data: Any?) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    // SimpleNetAction's own error handling runs first; the callback then gets the
                    // throwable's message, which can be null.
                    super.onError(e)
                    callback.onError(e.message)
                }
            })
    }
}
