/*
 * Reads the patient id from the screen's arguments, reports it to the listener, and fetches that
 * patient's details, passing the result or a failure back through the same listener. A missing id,
 * or a listener that throws on the fetched data, ends in an alert whose button closes an activity.
 */
package com.kw13.app.decorators.assistant.chat

import android.os.Bundle
import android.view.View
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.Basic
import com.kw13.app.DoctorHttp
import com.kw13.app.model.response.GetPatientInfo
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory

class PatientChatDelegate(val decorator: BaseDecorator,val resultListener: IFunctionResultListener.IGetPatientInfoListener) : BaseAssistantChatDelegate() {

    /**
     * Empty until onViewCreated sets it; getPatientInfo sends whatever value it holds.
     */
    var patientId: String = ""


    fun getPatientInfo() {
        decorator.showLoading()
        DoctorHttp.api().getPatientInfo(patientId).compose(decorator.netTransformer()).subscribe(object : SimpleNetAction<GetPatientInfo>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Errors thrown while hiding the loader or notifying the listener are only
                // printed, not rethrown.
                try {
                    decorator.hideLoading()
                    resultListener.onGetPatientInfoFail()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }

            override fun onSuccess(data: GetPatientInfo) {
                // An exception from the listener is treated as an unknown patient: failure is
                // reported, and the alert closes the activity returned by Basic.getActivity().
                try {
                    resultListener.onGetPatientInfoSuccess(data)
                } catch (e: Exception) {
                    resultListener.onGetPatientInfoFail()
                    DialogFactory.alert(decorator.activity.supportFragmentManager, "未找到对应患者", View.OnClickListener {
                        Basic.getActivity().finish()
                    })
                }
                decorator.hideLoading()
            }
        })
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        val patientId: String = decorator.bundleArgs?.getString("patient_id")
                ?: ""
        if (patientId.isNullOrEmpty()) {
            DialogFactory.alert(decorator.activity.supportFragmentManager, "未找到对应患者", View.OnClickListener {
                decorator.activity.finish()
            })
            return
        }
        this.patientId=patientId
        resultListener.onGetPatientId(patientId)
        getPatientInfo()
    }
}
