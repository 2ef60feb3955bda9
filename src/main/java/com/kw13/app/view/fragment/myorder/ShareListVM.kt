/*
 * Turns prescription orders into SecreteItemVM rows and lets a screen subscribe to what those rows
 * report. Every row is built with the shared onEvent channel, so its allow-purchase, publish,
 * delete, show-detail and open-again events all arrive there. Each on... method registers a
 * listener for one event type under a lifecycle owner and passes on either the row with a flag or
 * just its bean. The two delete overloads send the share-prescription delete request and run the
 * success callback once it succeeds.
 */
package com.kw13.app.view.fragment.myorder

import androidx.lifecycle.LifecycleOwner
import com.zenlenix.interfaces.Callback
import com.zenlenix.interfaces.Callback1
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.model.response.GetPrescriptions2.PrescriptionOrderBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessFragment
import rx.functions.Action2

class ShareListVM : BaseOrdersVM<SecreteItemVM>() {
    override fun createItemFromOrderBean(bean: PrescriptionOrderBean): SecreteItemVM {
        // Each row shares onEvent, and the observeForever hook re-posts every isAllow notification
        // as event_allow_purchase, which is the event onSecreteStateChange listens for.
        return SecreteItemVM(bean, onEvent).apply {
            isAllow.observeForever { onEvent.onEvent(SecreteItemVM.event_allow_purchase, this) }
        }
    }

    fun onSecreteStateChange(owner: LifecycleOwner, callback: Action2<SecreteItemVM, Boolean>) {
        onEvent.observerEvent(owner,SecreteItemVM.event_allow_purchase) {
            // isAllow is read through SafeValueUtils.getBool, so the callback gets a plain
            // Boolean.
            callback.call(it, SafeValueUtils.getBool(it.isAllow))
        }
    }

    fun onPublishStateChange(owner: LifecycleOwner, callback: Action2<SecreteItemVM, Boolean>) {
        onEvent.observerEvent(owner, SecreteItemVM.event_publish){
            // The flag passed on is the row's current penddingPublish field, not a value carried
            // by the event.
            callback.call(it,it.penddingPublish)
        }
    }

    fun onDelete(owner: LifecycleOwner, callback: Callback1<PrescriptionOrderBean>) {
        onEvent.observerEvent(owner, SecreteItemVM.event_delete) {
            callback.call(it.bean)
        }
    }


    fun onShowDetail(owner: LifecycleOwner, callback: Callback1<PrescriptionOrderBean>) {
        onEvent.observerEvent(owner, SecreteItemVM.event_showDetail) {
            callback.call(it.bean)
        }
    }


    fun onShareOpenAgain(owner: LifecycleOwner, callback: Callback1<PrescriptionOrderBean>) {
        onEvent.observerEvent(owner,SecreteItemVM.event_open_again, Callback1<SecreteItemVM> {
            callback.call(it.bean)
        })
    }

    fun delete(ctx: BusinessFragment, bean: PrescriptionOrderBean, onSuccess: Callback) {
        // Only the success path calls onSuccess, and the returned bean is ignored; the
        // BaseDecorator overload below sends the same request and differs only in whose
        // netTransformer is composed.
        DoctorHttp.api().deleteSharePrescription(bean.id).compose(ctx.netTransformer())
                .subscribe(object : SimpleNetAction<PrescriptionOrderBean>() {
                    override fun onSuccess(data: PrescriptionOrderBean) {
                        onSuccess.call()
                    }
                })
    }

    fun delete(ctx: BaseDecorator, bean: PrescriptionOrderBean, onSuccess: Callback) {
        DoctorHttp.api().deleteSharePrescription(bean.id).compose(ctx.netTransformer())
                .subscribe(object : SimpleNetAction<PrescriptionOrderBean>() {
                    override fun onSuccess(data: PrescriptionOrderBean) {
                        onSuccess.call()
                    }
                })
    }
}
