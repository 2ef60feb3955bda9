/*
 * Global call-duration counter: startCount raises connectTime by one each second on the main
 * thread, and stopCount cancels the ticker and resets the value to 0.
 */
package com.kw13.app.decorators.trtc

import androidx.lifecycle.MutableLiveData
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 统计通话时间
 */
object VideoConnectTimeCount {
    var connectTime = MutableLiveData<Long>()
    private var timerSubscription: Subscription? = null
    private var counting = false

    fun startCount() {
        // The counting flag turns repeated starts into no-ops, so only one ticker adds to the
        // value.
        if (counting) {
            return
        }
        // The first tick comes after one second. Each tick adds one to the current LiveData value,
        // treating an unset value as 0.
        timerSubscription = Observable.interval(1, 1, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { (connectTime.getValue() ?: 0L) + 1 }.subscribe {
            connectTime.value = it
        }
        counting = true

    }

    fun stopCount() {
        if (timerSubscription != null && !timerSubscription!!.isUnsubscribed) {
            timerSubscription!!.unsubscribe()
        }
        // This is LiveData.setValue, which must run on the main thread, so stopCount has to be
        // called there.
        connectTime.value = 0
        timerSubscription = null
        counting = false
    }
}
