/*
 * Submits a shared prescription form through mBasicRepo, but only once the doctor has agreed to
 * the prescription regulations. doSubmit either sends the form at once or parks it in pendingForm
 * and opens the regulations page. onActivityResult then submits the parked form when that page
 * returns RESULT_OK. check() gates submission on the agreement checkbox, and initListener mirrors
 * the repo's loading state onto the screen.
 */
package com.kw13.app.decorators.prescription.special.other

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.zenlenix.network.ResponseCodeException
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.medicine.CpmDelegate
import com.kw13.app.decorators.prescription.special.medicine.HerbsDelegate
import com.kw13.app.decorators.prescription.special.medicine.MedicineDelegate
import com.kw13.app.decorators.prescription.special.patientinfo.PatientInfoDelegateTag
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.global.KwEvent
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager
import com.kw13.lib.view.dialog.DialogFactory

class SharePrescriptionDelegate(decorator: BaseDecorator) : PrescriptionDelegate(decorator) {

    /**
     * 相关规章制度
     */
    var administrativeMeasureView: TextView? = null

    /**
     * 是否同意规章制度
     */
    var agreeCheckBox: CheckBox? = null

    /** 待同意协议后提交的处方 */
    var pendingForm: OnlinePrescriptionForm? = null

    override fun init(
        view: View,
        patientDelegate: PatientInfoDelegateTag?,
        herbsDelegate: HerbsDelegate?,
        medicineDelegate: MedicineDelegate?,
        cpmDelegate: CpmDelegate?,
        priceDelegate: PriceDelegate?,
        cacheDelegate: CacheDelegate?
    ) {
        super.init(view, patientDelegate, herbsDelegate, medicineDelegate, cpmDelegate, priceDelegate, cacheDelegate)
        // The nullable cast keeps a layout without cbAgree from crashing. agreeCheckBox then stays
        // null, and check() lets submission through.
        agreeCheckBox = view.findViewById(com.kw13.app.appmt.R.id.cbAgree) as CheckBox?
        administrativeMeasureView = view.findViewById(R.id.tvAdministrativeMeasure) as TextView?
        administrativeMeasureView?.onClick {
            SimpleWebViewDecorator.openAdministrativeMeasures(decorator.activity)
        }
    }

    override fun doSubmit(form: OnlinePrescriptionForm, videoAccountId: String) {
        // A null doctor counts as not having agreed, so the form takes the regulations route too.
        val doctor = DoctorApp.getDoctor()
        // 检查医生是否已同意《处方管理办法规定》协议
        if (doctor != null && doctor.is_pres_protocol_agree) {
            submitForm(form)
        } else {
            // The form waits here until onActivityResult sees the regulations page return
            // RESULT_OK.
            pendingForm = form
            // 请跳至《管理办法》查看并同意
            SimpleWebViewDecorator.openRegulations(activity, false, DoctorConstants.RequestCode.SHARE_PRESCRIPTION_REGULATION)
        }
    }

    private fun submitForm(form: OnlinePrescriptionForm) {
        // The analytics events fire only for a value of exactly "Y". Any other value, including
        // null, skips them and goes straight to the store call.
        if ("Y" == form.is_publish_home) {
            KwEvent.onEvent("home_share_prescription_publish_home", null)
            BuriedManager.onClickEven("a2083")
        }
        // On success it shows a toast and opens the poster route with the returned prescription
        // and share_online set to true. It then posts "submitSuccess" on RxBus. Every failure
        // shows a toast, but only a ResponseCodeException passes its error text on to
        // medicineDelegate.
        mBasicRepo.storeSharePrescriptionWithCallBack(
            form, callback = {
                ToastUtils.show("提交成功")
                val args = bundleOf(
                    "prescription" to it.prescription,
                    "share_online" to true
                )
                IntentUtils.gotoActivity(activity, "prescribe/secrete/poster", args)
                RxBus.get().post("submitSuccess", "")
            },
            errorCallback = {
                ToastUtils.show("处方保存失败，请重试")
                if (it is ResponseCodeException) {
                    medicineDelegate?.onSubmitException(it.error.safeValue())
                }
            }
        )
    }

    override fun initListener() {
        super.initListener()
        // The observer is bound to the activity's lifecycle. Each true value shows the loading
        // indicator and each false value hides it.
        mBasicRepo.loadingState.observe(decorator.activity, Observer {
            if (it) {
                this@SharePrescriptionDelegate.showLoading()
            } else {
                this@SharePrescriptionDelegate.hideLoading()
            }
        })
    }

    override fun check(): Boolean {
        // With no checkbox in the layout this block is skipped and check() returns true. An
        // unchecked box shows an alert and blocks submission.
        agreeCheckBox?.let {
            if (!it.isChecked) {
                // 请阅读并同意《处方管理办法规定》
                DialogFactory.alert(activity.supportFragmentManager, "请阅读并同意《处方管理办规定》")
                return false
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 阅读处方管理办法规定结束
        if (requestCode == DoctorConstants.RequestCode.SHARE_PRESCRIPTION_REGULATION && resultCode == Activity.RESULT_OK) {
            // 提交暂存的处方
            val form = pendingForm
            if (form != null) {
                submitForm(form)
            }
        }
    }

    override val prescriptionType: String
        get() {
            return "SecretPr"
        }
}
