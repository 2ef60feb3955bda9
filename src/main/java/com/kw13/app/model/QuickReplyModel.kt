/*
 * Wraps the quick reply endpoints of DoctorHttp.api() as RxJava 1 subscriptions: usage reporting,
 * search, listing by classify, listing classifies, and add, delete and update. Each request first
 * passes through the caller's lifecycle.netTransformer(). List responses are then reduced to their
 * list field, and most methods pass the success data or the error message to an OperationCallback.
 * getQuickReply and the three editing calls also bracket the request with NetworkLifecycle onStart
 * and onComplete. The class holds no fields, so calls need no particular order.
 */
package com.kw13.app.model

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.model.bean.MessageTemplate
import com.kw13.app.model.response.QuickReplyClassify
import com.kw13.app.viewmodel.NetworkLifecycle
import com.kw13.app.viewmodel.OperationCallback
import rx.Subscription

class QuickReplyModel {
    fun useQuickReply(id: Int, lifecycle: KwLifecycleObserver) {
        // Usage report only; the result is ignored
        DoctorHttp.api().useQuickReply(id).compose(lifecycle.netTransformer()).subscribe(object :
                SimpleNetAction<Any>() {
                // Neither override calls super, so a failed usage report bypasses
                // SimpleNetAction's own error handling as well as any caller.
                override fun onError(e: Throwable) {
                }

                override fun onSuccess(data: Any) {
                }
            })

    }


    /**
     * Only this method returns its Subscription, so the caller can unsubscribe from a search that
     * is still running, for example when the keyword changes.
     */
    fun searchQuickReply(
        keyword: String,
        lifecycle: KwLifecycleObserver,
        callback: OperationCallback<List<MessageTemplate>>
    ): Subscription {
        // The keyword is cut to its first 50 characters: a 60-character input sends characters 0
        // to 49, and a 12-character input is sent unchanged.
        val c = if (keyword.length > 50) keyword.take(50) else keyword
        return DoctorHttp.api().searchQuickReply(c)
            .compose(lifecycle.netTransformer())
            .map { it.list }
            .subscribe(object : SimpleNetAction<List<MessageTemplate>>() {
                override fun onSuccess(data: List<MessageTemplate>) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    // super.onError runs first so the base handling still happens; the callback
                    // then gets e.message, which may be null.
                    super.onError(e)
                    callback.onError(e.message)
                }
            })
    }


    fun getQuickReply(
        classify: String,
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<List<MessageTemplate>>
    ) {
        // onStart fires when the request is subscribed. onComplete fires on either terminal event:
        // after onSuccess on success, but before callback.onError on failure, since doOnTerminate
        // runs ahead of the subscriber's onError.
        DoctorHttp.api().getQuickReply(classify)
            .compose(lifecycle.netTransformer())
            .doOnSubscribe { listener.onStart() }
            .doOnTerminate { listener.onComplete() }
            .map { it.list }
            .subscribe(object : SimpleNetAction<List<MessageTemplate>>() {
                override fun onSuccess(data: List<MessageTemplate>) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback.onError(e.message)
                }
            })
    }

    fun getClassify(
        lifecycle: KwLifecycleObserver,
        callback: OperationCallback<List<QuickReplyClassify>>
    ) {
        // There is no NetworkLifecycle here, so no start or complete signal is raised around this
        // load.
        DoctorHttp.api().getQuickReplyClassify()
            .compose(lifecycle.netTransformer())
            .map { it.list }
            .subscribe(object : SimpleNetAction<List<QuickReplyClassify>>() {

                override fun onSuccess(data: List<QuickReplyClassify>) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback.onError(e.message)
                }
            })
    }

    fun addQuickReply(
        classify: String,
        content: String,
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Any>
    ) {
        // The response is passed on as Any without unwrapping, so callers should not rely on its
        // shape.
        DoctorHttp.api().addQuickReply(classify, content)
            .compose(lifecycle.netTransformer())
            .doOnSubscribe { listener.onStart() }
            .doOnTerminate { listener.onComplete() }
            .subscribe(object : SimpleNetAction<Any>() {
                override fun onSuccess(data: Any) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback.onError(e.message)
                }
            })
    }

    fun deleteQuickReply(
        id: Int,
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Any>
    ) {
        DoctorHttp.api().deleteQuickReply(id)
            .compose(lifecycle.netTransformer())
            .doOnSubscribe { listener.onStart() }
            .doOnTerminate { listener.onComplete() }
            .subscribe(object : SimpleNetAction<Any>() {
                override fun onSuccess(data: Any) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback.onError(e.message)
                }
            })
    }

    fun updateQuickReply(
        classify: String,
        content: String,
        id: Int,
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Any>
    ) {
        // Arguments are passed in the order classify, content, id, which differs from the order of
        // the method's own parameters.
        DoctorHttp.api().updateQuickReply(classify, content, id)
            .compose(lifecycle.netTransformer())
            .doOnSubscribe { listener.onStart() }
            .doOnTerminate { listener.onComplete() }
            .subscribe(object : SimpleNetAction<Any>() {
                override fun onSuccess(data: Any) {
                    callback.onSuccess(data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback.onError(e.message)
                }
            })
    }

}
