/*
 * Holds the patient section of an online prescription. A tag-based patient delegate does the
 * input, binding and validation, while this class decides between binding a patient record and
 * only displaying its fields, and toggles the select button. init sets up the views and an
 * optional bound patient, update later feeds a patient and an open-again flag, and
 * onActivityResult forwards selection results. saveData copies the resulting patient into the
 * form, and isFromPatient decides choice_patient.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.content.Intent
import android.view.View
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.tackpic.PatientInfoDelegateTag
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeCast
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.VideoPrescription
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.utils.StringConverter

/**
 * 在线开方的患者基础信息模块
 */
class PatientOnlineDelegate(decorator: BaseDecorator, private val noMonth: Boolean = false) :
        BaseOnlineDelegate<PatientBean>(decorator) {

    val patientDelegate = PatientInfoDelegateTag(noMonth = noMonth)
    private var viewInitialized = false

    private fun refreshVisibility() {
        // The select button shows only while no patient is bound; it is null, and skipped, before
        // init.
        val isVisible = bindPatient == null
        patientSelectBtn?.setVisible(isVisible)
    }

    private var openAgain = false

    override fun check(): Boolean = patientDelegate.checkWithTip()

    fun checkForMarkRed() {
        patientDelegate.checkForMarkRed()
    }

    override fun update(data: PatientBean?, extra: Any?) {
        // extra carries the open-again flag, and anything that is not a Boolean counts as false.
        // The flag stored by init also allows binding.
        val openAgain = extra.safeCast<Boolean>() ?: false

        data?.let {
            if (CheckUtils.isAvailable(it.id)) {
                // A patient with a usable id is bound only when reopening. Otherwise, and for null
                // data or an id that fails the check, its fields are only displayed, and null
                // clears them to empty strings.
                if (this.openAgain || openAgain) {
                    isFromPatient = true
                    patientDelegate.bindPatient(it)
                } else {
                    showPatient(data)
                }
            } else {
                showPatient(data)
            }
        } ?: run {
            showPatient(data)
        }

        refreshVisibility()
    }


    override fun clear() {
        openAgain = false
        isFromPatient = false
        patientDelegate.unBindPatient()
    }

    override fun editing(): Boolean {
        return !patientDelegate.isEmpty()
    }

    /**
     * 初始化视图并绑定传入的患者
     */
    fun init(view: View, patient: PatientBean?, isOpenAgain: Boolean, isNeedInitFormJson: Boolean = false) {
        super.init(view)

        patientDelegate.init(view)
        patientSelectBtn = view.findViewById(R.id.patient_select_btn)
        patientSelectBtn?.onClick {
            KwEvent.onEvent("patient", null)
            this@PatientOnlineDelegate.patientDelegate.toSelectPatient()
        }

        patient?.let {
            patientDelegate.bindPatient(it)
            isFromPatient = true
        }

        this.openAgain = isOpenAgain

        refreshVisibility()
        viewInitialized = true

        (decorator as? OnlineDecorator)?.let {
            // viewInitialized is already true here, so this delegate reports itself initialized
            // while the form JSON is refreshed.
            if (isNeedInitFormJson){
                it.updateFormJson()
            }
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        with(patientDelegate.result) {
            form.phone = phone
            form.name = name
            form.patient_id = id

            // Video prescription data is attached only when all four ids pass the check, and
            // videoId is converted to an int.
            if (CheckUtils.isAvailable(familyId)
                && CheckUtils.isAvailable(unionId)
                && CheckUtils.isAvailable(patientId)
                && CheckUtils.isAvailable(videoId)
            ) {
                form.vd_pr_data =
                    VideoPrescription(familyId, unionId, patientId, SafeValueUtils.toInt(videoId))
            }
            form.age = SafeValueUtils.getString(age)
            form.age_month = SafeValueUtils.getString(age_month)
            form.sex = sex
        }
        // "N" when isFromPatient was set by init or by binding in update, and "Y" otherwise,
        // including after clear or a binding from onActivityResult.
        form.choice_patient = if (isFromPatient) "N" else "Y"
        return form
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        patientDelegate.onActivityResult(requestCode, resultCode, data)
        // Refreshes the button because a selection result may have bound a patient.
        refreshVisibility()
    }

    /**
     * 是否由传入的患者数据直接绑定
     */
    var isFromPatient = false

    override fun isEmpty(): Boolean {
        return patientDelegate.isEmpty()
    }

    private fun showPatient(bean: PatientBean?) {
        bean?.let {
            with(it) {
                showPatientInfo(
                    SafeValueUtils.getString(phone),
                    SafeValueUtils.getString(name),
                    SafeValueUtils.getString(age),
                    SafeValueUtils.getString(age_month),
                    SafeValueUtils.getString(sex)
                )
            }
        } ?: run {
            showPatientInfo("", "", "", "", "")
        }
    }

    fun getPhoneEditText() = patientDelegate.phoneInputDelegate?.editInput
    fun getNameEditText() = patientDelegate.nameInputDelegate?.editInput
    val bindPatient: PatientBean?
        get() = patientDelegate.bindPatient

    /**
     * 是否绑定患者
     */
    fun isBindPatient(): Boolean {
        return patientDelegate.bindPatient != null
    }

    private var patientSelectBtn: View? = null

    override fun isViewInitComplete(): Boolean = viewInitialized

    private fun showPatientInfo(
        phone: String,
        name: String,
        age: String,
        age_month: String,
        sex: String
    ) {
        // Month age is formatted through StringConverter before display, unlike the other fields.
        patientDelegate.setPatientShow(
            name, sex, age,
            StringConverter.formatToAge(age_month, false), phone
        )
    }
}
