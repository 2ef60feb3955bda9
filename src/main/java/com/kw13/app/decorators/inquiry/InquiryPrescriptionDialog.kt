/*
 * Shows a full-screen dialog with two ways to start a prescription for the patient in
 * followUpList: online, or from a taken picture. Both options build a PatientBean from the inquiry
 * details and hand it to PrescriptionOpenHelper, then dismiss the dialog and log an event. The
 * caller must assign followUpList before the user taps an option.
 */
package com.kw13.app.decorators.inquiry

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.model.inquiry.InquiryDetailsBean
import kotlinx.android.synthetic.main.dialog_follow_prescription.view.*

class InquiryPrescriptionDialog(private val activity: Activity, private val prePatientName: String) : Dialog(activity, R.style.ActionSheetDialogStyle) {

    // These values are passed as the last argument of the matching PrescriptionOpenHelper call,
    // one for each option.
    companion object {
        const val ONLINE_PRESCRIPTION = 0x2000
        const val TAKE_PRESCRIPTION = 0x2001
    }

    // When this is still null, tapping either option only dismisses the dialog and logs the event.
    var followUpList: InquiryDetailsBean? = null

    init {
        val contentView = activity.inflate(R.layout.dialog_follow_prescription)
        contentView.online_tv.onClick {
            followUpList?.also {
                val patientBean = it.buildPatientBean()
                // The id is -1 when prePatientName is set and differs from the patient's name.
                // Otherwise lastPrId is parsed with -1 as the fallback. For example, "A" against
                // patient "B" gives -1, while an empty prePatientName with lastPrId "12" gives 12.
                val prescriptionId =
                        if (CheckUtils.isAvailable(prePatientName) && prePatientName != patientBean.name) -1
                        else SafeValueUtils.toInt(it.lastPrId, -1)
                PrescriptionOpenHelper.startDefaultPrescriptionForConsult(activity, patientBean, prescriptionId, true, ONLINE_PRESCRIPTION)
            }
            dismiss()
            KwEvent.onEvent("inquiry_into_online_prescription", null)
        }
        contentView.take_tv.onClick {
            followUpList?.also {
                PrescriptionOpenHelper.startPicPrescriptionForConsult(activity, it.buildPatientBean(), TAKE_PRESCRIPTION)
            }
            dismiss()
            KwEvent.onEvent("inquiry_into_take_prescription", null)
        }
        // A tap on any part of the root view outside the option views closes the dialog.
        contentView.onClick { dismiss() }
        contentView.cancel_tv.onClick { dismiss() }
        setContentView(contentView)
        window!!.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        // Assigning the attributes back makes the window apply the MATCH_PARENT sizes, so it must
        // come after setContentView.
        window!!.attributes = window!!.attributes
    }

    // A missing age becomes "0". A missing age_month is built as "age,month" with 0 defaults, so
    // age "3" and month null give "3,0". An empty phone falls back to patient_phone.
    private fun InquiryDetailsBean.buildPatientBean() = PatientBean().apply {
        name = patientInfo.name
        id = "${patientInfo.id}"
        sex = patientInfo.sex
        age = patientInfo.age ?: "0"
        if (patientInfo.age_month.isNullOrEmpty()) {
            age_month = "${patientInfo.age ?: 0},${patientInfo.month ?: 0}"
        } else {
            age_month = patientInfo.age_month
        }
        phone = if (patientInfo.phone.isNullOrEmpty()) patientInfo.patient_phone
        else patientInfo.phone
    }
}
