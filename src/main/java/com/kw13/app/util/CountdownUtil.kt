/*
 * Counts down from a number of seconds on an RxJava io thread, posting the remaining seconds to
 * onTimeChange on the UI thread once per second. Calling start again or release unsubscribes the
 * previous countdown.
 */
package com.kw13.app.util

import android.app.Activity
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * android  计时器工具类
 */
class CountdownUtil(private val activity: Activity) {

    /**
     * Set only by start; release checks isInitialized, so it can be called before any countdown
     * has begun.
     */
    private lateinit var subscription: Subscription

    /**
     * 计时回调
     * 返回剩余时间
     */
    var onTimeChange: ((Int) -> Unit) = {}

    /**
     * 释放
     */
    fun release() {
        if(::subscription.isInitialized)
            subscription.unsubscribe()
    }

    /**
     * 开启计时
     * @param time 秒
     */
    fun start(time: Int) {
        // Unsubscribes any running countdown before replacing the subscription.
        release()
        subscription = Observable.unsafeCreate<Any?> { subscriber ->
            try {
                var i = 0
                // Runs time + 1 ticks, each after a one-second sleep: with time = 3, onTimeChange
                // receives 3, 2, 1, 0 at roughly 1, 2, 3 and 4 seconds.
                while (i <= time) {
                    Thread.sleep(1000)
                    try {
                        // Ticks are skipped once the activity is destroyed, but the loop keeps
                        // counting.
                        if (!activity.isDestroyed) {
                            // 先取出剩余时间，避免在UI线程执行时计数已递增
                            val remaining = time - i
                            activity.runOnUiThread { onTimeChange(remaining) }
                        }
                    } catch (e: Exception) {
                    }
                    i++
                }
                // A single null item marks the end; the subscriber ignores it and only prints
                // errors.
                subscriber?.onNext(null)
            } catch (e: Exception) {
                subscriber?.onError(e)
            }
            subscriber?.onCompleted()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { it.printStackTrace() })
    }

    /**
     * 停止计时并释放内存
     */
    fun stop() {
        release()
    }

}
