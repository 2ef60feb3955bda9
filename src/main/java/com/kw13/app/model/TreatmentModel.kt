/*
 * Wraps two treatment requests from DoctorHttp.jApi() in RxJava chains that go through
 * netJavaTransformer with the caller's lifecycle and hand the outcome to an OperationCallback.
 * Only the detail request also reports start and end to a NetworkLifecycle. Each method returns
 * the Subscription so the caller can unsubscribe.
 */
package com.kw13.app.model

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.netJavaTransformer
import com.kw13.app.model.response.PagerList
import com.kw13.app.model.response.Treatment
import com.kw13.app.model.response.TreatmentDetail
import com.kw13.app.viewmodel.NetworkLifecycle
import com.kw13.app.viewmodel.OperationCallback
import rx.Subscription

class TreatmentModel {
    fun getTreatmentDetail(id: Int, lifecycle: KwLifecycleObserver, listener: NetworkLifecycle, callback: OperationCallback<TreatmentDetail>): Subscription {
        return DoctorHttp.jApi().getTreatmentDetail(id)
                .compose(netJavaTransformer(lifecycle))
                .doOnSubscribe { listener.onStart() }
                .doOnTerminate { listener.onComplete() }
                .subscribe(object : SimpleNetAction<TreatmentDetail>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Only the message is forwarded, and it may be null; super.onError runs
                        // first.
                        callback.onError(e.message)
                    }

                    override fun onSuccess(data: TreatmentDetail?) {
                        callback.onSuccess(data)
                    }
                })
    }

    fun getTreatmentList(doctorId: Int, page: Int, pageSize: Int, lifecycle: KwLifecycleObserver, callback: OperationCallback<List<Treatment>>): Subscription {
        return DoctorHttp.jApi().getTreatmentList(doctorId, page, pageSize)
                .compose(netJavaTransformer(lifecycle))
                .map(PagerList<Treatment>::getList)
                .subscribe(object : SimpleNetAction<List<Treatment>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e.message)
                    }

                    override fun onSuccess(data: List<Treatment>?) {
                        callback.onSuccess(data)
                    }
                })
    }
}
