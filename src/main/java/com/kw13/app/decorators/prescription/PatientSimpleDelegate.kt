/*
 * Wraps a PatientInfoDelegateTag and adds a choose-patient button that shows only while no patient
 * is bound. Binding, init and activity results can each change the bound patient, and each
 * refreshes the button afterwards.
 */
package com.kw13.app.decorators.prescription

import android.content.Intent
import android.view.View
import com.zenlenix.utils.ViewUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.tackpic.PatientInfoDelegateTag
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.PatientBean

class PatientSimpleDelegate(val optional: Boolean = false) {

    val patientDelegate = PatientInfoDelegateTag(optional)
    /**
     * Calling bindPatient or onActivityResult before init throws, because updateButtonVisibility
     * reads this unassigned field.
     */
    private lateinit var btnChoosePatient: View

    private fun updateButtonVisibility() {
        val isEmpty = patientDelegate.bindPatient == null
        ViewUtils.setVisible(btnChoosePatient, isEmpty)
    }

    fun bindPatient(patient: PatientBean) {
        patientDelegate.bindPatient(patient)
        updateButtonVisibility()
    }

    fun check(): Boolean {
        return patientDelegate.checkWithTip()
    }

    val result: PatientBean
        get() = patientDelegate.result

    fun init(view: View) {
        patientDelegate.init(view)
        btnChoosePatient = view.findViewById(R.id.patient_select_btn)
        btnChoosePatient.onClick {
            patientDelegate.toSelectPatient()
        }
        updateButtonVisibility()
    }
    fun isEmpty(): Boolean {
        return patientDelegate.isEmpty()
    }

    /**
     * The result is forwarded first, so the visibility check sees any patient chosen in the
     * picker.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        patientDelegate.onActivityResult(requestCode, resultCode, data)
        updateButtonVisibility()
    }
}
