package com.kw13.app.decorators.prescription.online

import android.app.Activity
import android.content.Intent
import com.kw13.app.DoctorHttp
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.view.dialog.ShareType
import com.kw13.lib.base.BusinessActivity

/**
 * Shares a prescription. Each use says how the prescription's id is had (obtainPid) and what a
 * finished share does (onShareSuccess).
 */
abstract class PrescribeSubmitHelper(val activity: BusinessActivity, val from: String) {

    /**
     * Gets the id of the prescription to share, for the given patient id, and hands it to cb.
     */
    abstract fun obtainPid(str: String, cb: (Int) -> Unit)

    abstract fun onShareSuccess(type: ShareType)

    /**
     * A patient picked on the select-patient screen (request code 50075) is sent the prescription.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != SELECT_PATIENT_FOR_SHARE || resultCode != Activity.RESULT_OK) {
            return
        }
        val patient = data?.getParcelableExtra<PatientBean>("patient") ?: return
        val patientId = patient.id ?: return
        obtainPid(patientId) { pid ->
            DoctorHttp.api().sharePrescriptionTo(pid, patientId)
                .compose(activity.netTransformer<Any>())
                .subscribe(simpleNetAction<Any> {
                    onSuccess { onShareSuccess(ShareType.sharePatient) }
                })
        }
    }

    companion object {
        const val SELECT_PATIENT_FOR_SHARE = 50075
    }
}
