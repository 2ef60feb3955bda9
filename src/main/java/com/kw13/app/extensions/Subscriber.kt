/*
 * Builds SimpleNetAction subscribers and adds a scheduler helper for network Observables. Callers
 * configure a KtNetAction through a receiver lambda. The returned subscriber forwards onSuccess to
 * its success callback and onError to its error callback, then calls finish in both cases. The
 * variants differ in whether they call super.onError, whether they show and hide a
 * BusinessActivity's loading view, or whether they skip KtNetAction entirely.
 */
package com.kw13.app.extensions

import com.zenlenix.app.AppManager
import com.zenlenix.network.SimpleNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Subscription work runs on the io scheduler, and results are delivered on the Android main
 * thread.
 */
fun <T> Observable<T>.doNetTask(): Observable<T>{
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> simpleNetAction(action: KtNetAction<T>.() -> Unit): SimpleNetAction<T>{
    val ktNetAction = KtNetAction<T>()
    ktNetAction.action()
    return object : SimpleNetAction<T>() {
        override fun onError(e: Throwable?) {
            super.onError(e)
            // A null throwable fails here with a NullPointerException, before finish runs.
            ktNetAction.error.invoke(e!!)
            ktNetAction.finish.invoke()
        }

        override fun onSuccess(data: T) {
            ktNetAction.success.invoke(data)
            ktNetAction.finish.invoke()
        }
    }
}

fun <T> progressSimpleNetAction(action: KtNetAction<T>.() -> Unit): SimpleNetAction<T>{
    // The activity is captured when the subscriber is built, not when it subscribes, so build the
    // subscriber while the screen that should show loading is current.
    val activity = AppManager.getAppManager().currentActivity()
    val ktNetAction = KtNetAction<T>()
    ktNetAction.action()

    return object : SimpleNetAction<T>() {

        override fun onStart() {
            super.onStart()
            if (activity is BusinessActivity) {
                activity.showLoading()
            }
        }

        override fun onCompleted() {
            super.onCompleted()
            if (activity is BusinessActivity) {
                activity.hideLoading()
            }
        }

        // Unlike simpleNetAction, this does not call super.onError; loading is hidden here because
        // onCompleted never follows an error.
        override fun onError(e: Throwable?) {
            if (activity is BusinessActivity) {
                activity.hideLoading()
            }
            ktNetAction.error.invoke(e!!)
            ktNetAction.finish.invoke()
        }

        override fun onSuccess(data: T) {
            ktNetAction.success.invoke(data)
            ktNetAction.finish.invoke()
        }
    }
}

fun <T> noToastSimpleNetAction(action: KtNetAction<T>.() -> Unit): SimpleNetAction<T>{
    val ktNetAction = KtNetAction<T>()
    ktNetAction.action()
    return object : SimpleNetAction<T>() {
        override fun onError(e: Throwable?) {
            ktNetAction.error.invoke(e!!)
            ktNetAction.finish.invoke()
        }

        override fun onSuccess(data: T) {
            ktNetAction.success.invoke(data)
            ktNetAction.finish.invoke()
        }
    }
}

fun <T> successNetAction(successAction: (T) -> Unit): SimpleNetAction<T>{
    return object : SimpleNetAction<T>() {


        override fun onSuccess(data: T) {
            successAction(data)
        }
    }
}


fun <T> hideLoadingNetAction(activity: BusinessActivity, block: ((T) -> Unit)? = null): SimpleNetAction<T>{
    return object : SimpleNetAction<T>() {
        override fun onError(e: Throwable?) {
            activity.hideLoading()
            super.onError(e)
        }

        /**
         * Loading is hidden in onSuccess rather than onCompleted, so it is hidden once for each
         * emitted item.
         */
        override fun onSuccess(data: T) {
            activity.hideLoading()
            if (block != null) {
                block(data)
            }
        }
    }
}

fun <T> hideLoadingNetAction(decorator: BaseDecorator, successAction: ((T) -> Unit)? = null): SimpleNetAction<T>{
    var activity = decorator.activity
    return hideLoadingNetAction(activity, successAction)
}
