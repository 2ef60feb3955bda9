package com.kw13.app.decorators.schedule

import android.content.Context
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.patient.RefuseAppointmentDialogF
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.model.bean.AddScheduleBean
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.view.dialog.DialogFactory

/**
 * What a doctor does with a patient's request for an extra appointment number: view it, agree
 * (edit the number given) or refuse it (the consulting fee goes back to the patient).
 */
object ApplyScheduleOptHelper {

    fun viewDetail(context: Context, bean: AddScheduleBean) {
        AddScheduleDetailDecorator.actionStart(context, bean)
    }

    fun agree(activity: BusinessActivity, bean: AddScheduleBean) {
        AddNumberEditDecorator.actionStart(activity, bean)
    }

    /**
     * Refuses without a reason, once the doctor confirms.
     */
    fun refuseNormalApply(activity: BusinessActivity, id: Int, onRefused: () -> Unit) {
        DialogFactory.confirm(activity.supportFragmentManager, "确认拒绝该患者的加号申请？\n拒绝后咨询费将退还给患者",
            View.OnClickListener { refuse(activity, id, "", onRefused) })
    }

    /**
     * Refuses with the reason the doctor picks.
     */
    fun refuse(activity: BusinessActivity, bean: AddScheduleBean, onRefused: () -> Unit) {
        RefuseAppointmentDialogF()
            .setResultCallback { reason: String -> refuse(activity, bean.id, reason, onRefused) }
            .show(activity.supportFragmentManager)
    }

    private fun refuse(activity: BusinessActivity, id: Int, reason: String, onRefused: () -> Unit) {
        activity.showLoading()
        DoctorHttp.api().refusedAppointment(id, reason)
            .compose(activity.netTransformer<Any>())
            .subscribe(hideLoadingNetAction<Any>(activity) {
                // The same event the request's detail screen posts when it refuses.
                RxBus.get().post("REFUSE_NUMBER")
                onRefused()
            })
    }
}
