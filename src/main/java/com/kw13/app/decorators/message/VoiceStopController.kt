/*
 * Times a voice recording on a background thread: after a silent wait it reports a per-second
 * countdown and then a stop signal, both run on the UI thread through the activity.
 */
package com.kw13.app.decorators.message

import android.app.Activity
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The silent wait is maxSecond minus countDownSecond seconds; if countDownSecond exceeds maxSecond
 * the negative sleep throws and the error is only printed.
 */
class VoiceStopController(private val activity: Activity, private val maxSecond: Int = 60, private val countDownSecond: Int = 10) {

    private var subscription: Subscription? = null

    var onCountDownListener: (Int) -> Unit = {}
    var onStopListener: () -> Unit = {}

    fun release() {
        subscription?.unsubscribe()
    }

    fun startRecord() {
        // Cancels any earlier timer so only one runs at a time.
        release()
        subscription = Observable.unsafeCreate<Any?> {
            try {
                // With the defaults this waits 50 s, then reports 10 down to 1 each second and
                // calls onStopListener at 0, about 60 s after the start.
                Thread.sleep(1000L * (maxSecond - countDownSecond))
                (countDownSecond downTo 0).forEach {
                    try {
                        activity.runOnUiThread {
                            if (it != 0) {
                                onCountDownListener.invoke(it)
                            } else {
                                onStopListener.invoke()
                            }
                        }
                    } catch (e: Exception) {
                    }
                    Thread.sleep(1000L)
                }
                it?.onNext(null)
            } catch (e: Exception) {
                it?.onError(e)
            }
            it?.onCompleted()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    it.printStackTrace()
                })
    }

    fun stopRecord() {
        release()
    }
}
