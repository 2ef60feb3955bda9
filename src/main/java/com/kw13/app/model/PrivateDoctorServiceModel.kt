/*
 * Wraps four doctor API calls in RxJava chains that report progress to a NetworkLifecycle listener
 * and results to an OperationCallback. Each method builds its request from DoctorHttp.jApi(),
 * applies netJavaTransformer with the caller's lifecycle observer, then hooks listener.onStart on
 * subscription and listener.onComplete on termination. Errors and data are forwarded through a
 * SimpleNetAction subscriber; the class holds no state, so the calls are independent of one
 * another.
 */
package com.kw13.app.model

import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.netJavaTransformer
import com.kw13.app.model.request.PrivateDoctor
import com.kw13.app.viewmodel.NetworkLifecycle
import com.kw13.app.viewmodel.OperationCallback

class PrivateDoctorServiceModel {

    fun apply(
        doctor: PrivateDoctor,
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Any?>
    ) {
        // doOnTerminate runs on both normal completion and error, and on error it fires before the
        // subscriber's onError, so listener.onComplete precedes callback.onError; a chain disposed
        // before it terminates calls neither.
        DoctorHttp.jApi().applyPrivateDoctor(doctor).compose(netJavaTransformer(lifecycle))
                .doOnSubscribe { listener.onStart() }
                .doOnTerminate { listener.onComplete() }
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onError(e: Throwable) {
                        // The base class handling runs first; the callback then gets only the
                        // message, which can be null, not the Throwable itself.
                        super.onError(e)
                        callback.onError(e.message)
                    }

                    override fun onSuccess(data: Any?) {
                        // The response is passed on unchanged, null included.
                        callback.onSuccess(data)
                    }
                })
    }

    //获取医生已开通私人医生服务数量
    fun getPrivateDoctorCount(
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Int?>
    ) {
        DoctorHttp.jApi().getPrivateDoctorCount().compose(netJavaTransformer(lifecycle))
                .doOnSubscribe { listener.onStart() }
                .doOnTerminate { listener.onComplete() }
                .subscribe(object : SimpleNetAction<Int?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e.message)
                    }

                    override fun onSuccess(data: Int?) {
                        callback.onSuccess(data)
                    }
                })
    }

    //私人医生开通、关闭状态
    fun getPrivateDoctorStatus(
        doctorId: String,
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Int?>
    ) {
        // doctorId is sent as given, and the Int status comes back raw, not mapped to open or
        // closed here.
        DoctorHttp.jApi().getPrivateDoctorStatus(doctorId).compose(netJavaTransformer(lifecycle))
                .doOnSubscribe { listener.onStart() }
                .doOnTerminate { listener.onComplete() }
                .subscribe(object : SimpleNetAction<Int?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e.message)
                    }

                    override fun onSuccess(data: Int?) {
                        callback.onSuccess(data)
                    }
                })
    }

    //是否已展示私人医生引导项
    fun isPrivateDoctorDialogShow(
        doctorId: String,
        status: String,
        lifecycle: KwLifecycleObserver,
        listener: NetworkLifecycle,
        callback: OperationCallback<Boolean?>
    ) {
        DoctorHttp.jApi().isPrivateDoctorDialogShow(doctorId, status)
                .compose(netJavaTransformer(lifecycle))
                .doOnSubscribe { listener.onStart() }
                .doOnTerminate { listener.onComplete() }
                .subscribe(object : SimpleNetAction<Boolean?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e.message)
                    }

                    override fun onSuccess(data: Boolean?) {
                        // Null is forwarded as-is and is distinct from false.
                        callback.onSuccess(data)
                    }
                })
    }
}
