/*
 * Shows the screen after a consultation, where the doctor can open the support-advice or
 * prescription screens and then finish. start() packs the patient, doctor id and tip flag into a
 * Bundle; onPreCreate reads them back before onViewCreated binds the views and onStart sets the
 * badges. Every check reads the shared InterrogationDataUtil cache, which counts only when its
 * accountId matches this patient. The finish button sends a finish request built from that cache,
 * then clears the cache, posts an RxBus event and closes the activity.
 */
package com.kw13.app.decorators.trtc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.extensions.netJavaTransformer
import com.kw13.app.extensions.progressSimpleNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.SingleTopActivity
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

/**
 * 问诊后处理
 */
class InterrogationFinishDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {
    /**
     * Both tags are assigned in onViewCreated, so onStart must run after the view exists or these
     * lateinit reads throw.
     */
    lateinit var supportFillTag: RelativeLayout
    lateinit var prescriptionFillTag: RelativeLayout
    private var accountInfo: PatientBean? = null
    /**
     * Stays -1 when no id was passed; the finish handler then skips the network request and just
     * closes the screen.
     */
    private var doctorId = -1
    /**
     * When false, finishing with no advice and no prescription skips the confirmation dialog.
     */
    var showTip = true

    /**
     * Runs the callback at once unless nothing is cached for this patient and showTip is set; in
     * that case it runs only when the user confirms the dialog.
     */
    private fun checkFillData(function: () -> Unit) {
        if (!hasPrescription() && !hasSupportData() && showTip) {
            DialogFactory.confirm(activity.supportFragmentManager, "未填写咨询建议或开处方，确定完成咨询?", View.OnClickListener { function() })
        } else {
            function()
        }
    }

    /**
     * Returns false when there is no patient or no cache, or when the cache holds another
     * patient's data or no saved support data.
     */
    private fun hasSupportData(): Boolean {
        if (accountInfo == null) {
            return false
        }
        val subData = InterrogationDataUtil.instance.interrogationSubCacheData
        return (subData != null
                && subData.accountId == accountInfo!!.patientId.safeValue()
                && subData.saveSupportData != null)
    }

    /**
     * Shows a toast only for RESULT_OK and only for the two known request codes; every other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DoctorConstants.RequestCode.INTERROGATION_PERSCRIPTION -> ToastUtils.show("提交成功")
                DoctorConstants.RequestCode.INTERROGATION_SUPPORT -> ToastUtils.show("保存成功")
            }
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        accountInfo = bundleArgs?.getParcelable(ARG_ACCOUNT_INFO)
        // A missing bundle and a missing key both give -1.
        doctorId = bundleArgs?.getInt(ARG_DOCTOR_ID, -1) ?: -1
        showTip = bundleArgs?.getBoolean(ARG_SHOW_TIP, true) ?: true
    }


    /**
     * Checked again on every start, so the badges show the cache's state after the user comes back
     * from the support or prescription screen.
     */
    override fun onStart() {
        super.onStart()
        // 填写咨询建议徽标
        supportFillTag.setVisible(hasSupportData())
        prescriptionFillTag.setVisible(hasPrescription())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportFillTag = view.findViewById(R.id.rly_support_fill)
        prescriptionFillTag = view.findViewById(R.id.rly_prescription_fill)
        view.findViewById<TextView>(R.id.tv_support).onClick {
            accountInfo?.let {
                InterrogationSupportDecorator.start(decorated, it)
            }
        }
        view.findViewById<TextView>(R.id.tv_prescription).onClick {
            if (hasPrescription()) {
                ToastUtils.show("已为患者开了处方")
            } else {
                PrescriptionOpenHelper.startDefaultPrescriptionForInterrogation(decorated, accountInfo!!, null, DoctorConstants.RequestCode.INTERROGATION_PERSCRIPTION)
            }
        }

        view.findViewById<LinearLayout>(R.id.lly_finish).onClick {
            checkFillData {
                if (accountInfo == null) {
                    decorated.finish()
                    return@checkFillData
                }
                val subData = InterrogationDataUtil.instance.interrogationSubCacheData
                // The request is sent only when the cache belongs to this patient and the doctor
                // id is known. Otherwise the activity closes without a request.
                if (subData != null && subData.accountId == accountInfo!!.patientId && doctorId != -1) {
                    // With saved support data, the overload that carries it (converted by
                    // toSupportData) is used; otherwise the overload without it.
                    val action = (subData.saveSupportData?.run {
                        DoctorHttp.jApi().finishInterrogation(subData.videoId.toString(), accountInfo!!.patientId.safeValue(), doctorId.toString(), this.toSupportData())
                    }
                            ?: DoctorHttp.jApi().finishInterrogation(subData.videoId.toString(), accountInfo!!.patientId.safeValue(), doctorId.toString()))
                    action.compose(netJavaTransformer(netLifecycleObserver))
                            .subscribe(progressSimpleNetAction<Any> {
                                // The cache is cleared before the screen closes, so later checks
                                // find no stale data for this patient.
                                onSuccess {
                                    InterrogationDataUtil.instance.clearCacheData()
                                    RxBus.get().post("video_interrogation_complete", "")
                                    decorated.finish()
                                }
                                // On failure the screen stays open and shows the error message, or
                                // the safeValue default when the message is null.
                                onError {
                                    ToastUtils.show(it?.message.safeValue())
                                }
                            })
                } else {
                    decorated.finish()
                }
            }
        }
    }

    /**
     * Like hasSupportData, but it reads the subPrescription flag instead of the saved support
     * data.
     */
    private fun hasPrescription(): Boolean {
        if (accountInfo == null) {
            return false
        }
        val subData = InterrogationDataUtil.instance.interrogationSubCacheData
        return (subData != null
                && subData.accountId == accountInfo!!.patientId.safeValue()
                && subData.subPrescription)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_interrogation_finish
    }

    override fun onBack(): Boolean {
        return true
    }

    companion object {
        private const val ARG_ACCOUNT_INFO = "patient_info"
        private const val ARG_DOCTOR_ID = "interrogation_doctor_id"
        private const val ARG_SHOW_TIP = "video_finish_show_tip"
        /**
         * Opens SingleTopActivity through the route string with the args Bundle.
         * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
         * context, not from an Activity.
         */
        fun start(accountInfo: PatientBean, doctorId: Int, showTip: Boolean) {
            val args = Bundle()
            args.putParcelable(ARG_ACCOUNT_INFO, accountInfo)
            args.putInt(ARG_DOCTOR_ID, doctorId)
            args.putBoolean(ARG_SHOW_TIP, showTip)
            val intent = IntentUtils.getIntent(
                    DoctorApp.getInstance(),
                    SingleTopActivity::class.java,
                    "video/video_interrogation/finish",
                    args)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            DoctorApp.getInstance().startActivity(intent)
        }
    }
}
