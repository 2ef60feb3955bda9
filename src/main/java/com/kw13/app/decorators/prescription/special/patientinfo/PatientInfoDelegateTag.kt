/*
 * Combines three sub-delegates into one prescription-form section: patient details, diagnosis and
 * shipping address. init reads the launch arguments to decide whether a patient is already bound,
 * then sets up each delegate against the view. update pushes a PrescriptionBean into the
 * delegates, and saveData copies their results back into an OnlinePrescriptionForm. Validation
 * chains the delegates with short-circuit &&, so only the first failing check shows a dialog.
 * Activity results from patient selection or address editing refill the patient fields, and the
 * default-address load reports completion through notifyInitSuccess.
 */
package com.kw13.app.decorators.prescription.special.patientinfo

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorConstants
import com.kw13.app.appmt.R
import com.kw13.app.decorators.patient.PatientAddPatientDecorator
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.special.BaseOnlineDelegateTag
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.bean.VideoPrescription
import com.kw13.app.model.bean.fill
import com.kw13.app.model.bean.toShippingInfo
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class PatientInfoDelegateTag(decorator: BaseDecorator) : BaseOnlineDelegateTag<PrescriptionBean>(decorator) {
    /**
     * True when the screen opens with a patient bean or with open_again; it hides the add-patient
     * area and makes choice_patient "Y".
     */
    var isBindPatient = false
    /**
     * True only when a patient bean arrived in the bundle arguments; clear resets it.
     */
    var hasSendPatient = false
    /**
     * Kept from init so saveData can attach video prescription data for a bound patient.
     */
    private var boundPatient: PatientBean? = null
    val patientInfoDelegate: PatientInfoDelegate
    private val diagnoseInfoDelegate: DiagnoseInfoDelegate
    val addressInfoDelegate: AddressInfoDelegate
    private var addPatientAreaView: View? = null

    init {
        patientInfoDelegate = PatientInfoDelegate(decorator)
        diagnoseInfoDelegate = DiagnoseInfoDelegate()
        addressInfoDelegate = AddressInfoDelegate()
    }

    /**
     * Visibility is refreshed before the data is applied; before init the area view is null and
     * the call does nothing.
     */
    override fun update(data: PrescriptionBean?, extra: Any?) {
        super.update(data, extra)
        updateAddPatientAreaVisibility()
        data?.apply {
            // phoneInEt is passed as phoneEtShow so the phone field's displayed text is restored
            // along with the patient fields.
            val info = buildPatientInfo(this.toPatientBean(), this.phoneInEt)
            patientInfoDelegate.update(info)

            val diagnoseInfo = DiagnoseInfoDelegate.DiagnoseInfo(diagnoses, symptom)
            diagnoseInfoDelegate.update(diagnoseInfo)

            // A missing shipping_info takes the run branch and passes null, so the address
            // delegate shows no address.
            shipping_info?.apply {
                val address = fill(Address(), this)
                addressInfoDelegate.updateAddress(address)
            } ?: kotlin.run {
                addressInfoDelegate.updateAddress(null)
            }
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // Results are read from the delegates at call time, so they reflect the user's current
        // edits.
        val patientInfo = patientInfoDelegate.result
        val diagnoseInfo = diagnoseInfoDelegate.result
        val addressInfo = addressInfoDelegate.result

        form.apply {
            patient_id = patientInfo.id
            phone = patientInfo.phone
            name = patientInfo.name
            sex = patientInfo.gender
            age = patientInfo.age
            // Joins age and month with a comma; for example, age "5" and month "3" give "5,3".
            age_month = patientInfo.age + "," + patientInfo.month
            choice_patient = if (isBindPatient) "Y" else "N"
            phoneInEt = patientInfo.phoneEtShow

            // 绑定的患者带有完整视频问诊信息时附带视频处方数据
            if (isBindPatient) {
                // Video data is attached only when all four ids pass CheckUtils.isAvailable;
                // videoId is converted with SafeValueUtils.toInt.
                boundPatient?.let { patient ->
                    if (CheckUtils.isAvailable(patient.familyId)
                            && CheckUtils.isAvailable(patient.unionId)
                            && CheckUtils.isAvailable(patient.patientId)
                            && CheckUtils.isAvailable(patient.videoId)) {
                        vd_pr_data = VideoPrescription(patient.familyId, patient.unionId, patient.patientId,
                                SafeValueUtils.toInt(patient.videoId))
                    }
                }
            }

            diagnoses = diagnoseInfo.diagnose
            symptom = diagnoseInfo.symptom

            // With no address result, shippingInfo keeps whatever value the form already had.
            addressInfo?.let {
                shippingInfo = it.toShippingInfo()
            }
        }

        return form
    }

    /**
     * 不检查地址
     */
    fun onlyCheckPatientInfo(): Boolean {
        // Skips the diagnosis and address checks, and the dialog button always reads "立即修改".
        return patientInfoDelegate.onlyCheckPatientLogout { errorStr, sourceView ->
            showErrorAndFocus(errorStr, sourceView, "立即修改")
        }
    }

    /**
     * 检查所有
     */
    override fun check(): Boolean {
        // Checks run patient first, then diagnosis, then address; the first failure stops the
        // chain. "立即修改" is used only for the deregistered-patient message, and every other patient
        // error gets "立即填写".
        return patientInfoDelegate.check { errorStr, sourceView ->
            val buttonsText = if ("该患者已注销" == errorStr) {
                "立即修改"
            } else {
                "立即填写"
            }
            showErrorAndFocus(errorStr, sourceView, buttonsText)
        }
                && diagnoseInfoDelegate.check { errorStr, sourceView ->
            showErrorAndFocus(errorStr, sourceView)
        }
                && addressInfoDelegate.check { errorStr ->
            showErrorMsgDialog(errorStr, "立即填写") {
                // 滚到填写处
                addressInfoDelegate.scrollToAddressArea()
                // 发起编辑
                addressInfoDelegate.checkAndGotoEdit()
            }
        }
    }


    /**
     * 检查患者信息（非空时）与地址
     */
    fun checkPatientInfoIfNotEmptyAndAddress(): Boolean {
        // Like check, but uses checkIfNotEmpty for the patient and skips the diagnosis.
        return patientInfoDelegate.checkIfNotEmpty { errorStr, sourceView ->
            val buttonsText = if ("该患者已注销" == errorStr) {
                "立即修改"
            } else {
                "立即填写"
            }
            showErrorAndFocus(errorStr, sourceView, buttonsText)
        }
                && addressInfoDelegate.check { errorStr ->
            showErrorMsgDialog(errorStr, "立即填写") {
                // 滚到填写处
                addressInfoDelegate.scrollToAddressArea()
                // 发起编辑
                addressInfoDelegate.checkAndGotoEdit()
            }
        }
    }

    /**
     * Both calls run with no short circuit so every invalid field gets marked; the address is not
     * included.
     */
    fun checkForMarkRed() {
        patientInfoDelegate.checkAllAndMarkRed()
        diagnoseInfoDelegate.checkAllAndMarkRed()
    }

    override fun init(view: View) {
        super.init(view)
        val patientBean = decorator.bundleArgs?.getParcelable<PatientBean>("patient_info")
        // Missing bundle arguments count as false.
        val openAgain = decorator.bundleArgs?.getBoolean("open_again", false) ?: false
        hasSendPatient = patientBean != null
        // open_again alone marks the patient as bound while boundPatient stays null, so saveData
        // adds no video data.
        isBindPatient = patientBean != null || openAgain
        boundPatient = patientBean
        // With no bean, null is passed and the patient delegate starts empty.
        val info =if (patientBean != null)  buildPatientInfo(patientBean) else null
        patientInfoDelegate.init(view, info)
        diagnoseInfoDelegate.init(view, decorator)
        // The address delegate receives the patient delegate so it can reach the patient fields.
        addressInfoDelegate.init(view, decorator,patientInfoDelegate)

        addPatientAreaView = view.findViewById(R.id.addPatientArea)
        // Opens patient selection; the result comes back through onActivityResult under
        // SELECT_PATEINT.
        addPatientAreaView?.onClick {
            PatientAddPatientDecorator.actionStart(activity, DoctorConstants.RequestCode.SELECT_PATEINT)
        }

        // Init counts as finished only after the default patient address has loaded.
        addressInfoDelegate.onLoadDefaultPatientAddress = {
            notifyInitSuccess()
        }
        // Called again here because the area view is only found at this point.
        updateAddPatientAreaVisibility()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The address delegate sees every result, including cancelled ones, before this method
        // filters for RESULT_OK.
        addressInfoDelegate.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when(requestCode){
                DoctorConstants.RequestCode.SELECT_PATEINT -> {
                    loadSelectedPatient(data)
                }
                DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS -> {
                    syncPatientFromAddress(data)
                }
            }
        }
    }

    /**
     * Offers to copy the name and phone from an edited address into the patient fields; the phone
     * is shown masked through coverPhone.
     */
    private fun syncPatientFromAddress(data: Intent?) {
        // 获取更新后的地址姓名与手机号
        val name = data?.getStringExtra("address_name")
        val phone = data?.getStringExtra("address_phone")

        // No dialog appears when both values are missing; on confirm, each field is updated only
        // when its own value is available.
        if(CheckUtils.isAvailable(name) || CheckUtils.isAvailable(phone)){
            val coverPhone = patientInfoDelegate.coverPhone(phone?:"")
            val msg = "是否同步"+(name?:"") +" "+ coverPhone  +"为患者信息？"
            DialogFactory.confirm(activity.supportFragmentManager,msg,"取消","同步",object:OnOkCancelClick{
                override fun onOk() {
                    //仅修改姓名
                    if(CheckUtils.isAvailable(name)){
                        patientInfoDelegate.updateNameOnly(name.safeValue())
                    }
                    //仅修改手机号
                    if(CheckUtils.isAvailable(phone)){
                        patientInfoDelegate.updatePhoneOnly(phone.safeValue())
                    }

                }

                override fun onCancel() {
                }

            })
        }



    }

    /**
     * Resets both flags, shows the add-patient area again and clears all three delegates.
     * notifyInitSuccess is called directly because no address load is pending.
     */
    override fun clear() {
        super.clear()
        isBindPatient = false
        hasSendPatient = false
        updateAddPatientAreaVisibility()
        patientInfoDelegate.clear()
        diagnoseInfoDelegate.clear()
        addressInfoDelegate.clear()
        notifyInitSuccess()
    }

    override fun notifyStartToLoadRemoteData() {
        super.notifyStartToLoadRemoteData()
        // Loads the default address when remote loading starts, with isLink = false.
        addressInfoDelegate.loadDefaultPatientAddress(isLink = false)
    }

    /**
     * Exposes the patient delegate's current result, the same value saveData uses.
     */
    fun getResult(): PatientInfoDelegate.PatientInfo {
        return patientInfoDelegate.result
    }


    fun notifyScrollToNameAndFocus() {
        patientInfoDelegate.getNameET()?.apply {
            PrescribeHelper.notifyScrollAndShowInput(this)
        }
    }

    private fun updateAddPatientAreaVisibility() {
        addPatientAreaView?.apply { setVisible(!isBindPatient) }
    }

    /**
     * With a null bean, every field except id is null; month is formatted through
     * StringConverter.formatToAge with false.
     */
    private fun buildPatientInfo(patientBean: PatientBean?, phoneEt:String = ""): PatientInfoDelegate.PatientInfo {
        return PatientInfoDelegate.PatientInfo(
                id = patientBean?.id.safeValue(),
                phone = patientBean?.phone?.safeValue(),
                name = patientBean?.name?.safeValue(),
                gender = patientBean?.sex?.safeValue(),
                age = patientBean?.age?.safeValue(),
                month = StringConverter.formatToAge(patientBean?.age_month?.safeValue(), false),
                phoneEtShow = phoneEt
                )
    }

    private fun loadSelectedPatient(data: Intent?) {

        // Reads the patient bean returned by the selection screen.
        var patientBean = data?.getParcelableExtra<PatientBean>("patient_info")
        patientBean?.apply {
            val targetId = this.id
            // The bean's id is cleared before building the info, so the filled form takes its id
            // from the cleared value. The saved targetId is still used to load that patient's
            // default address.
            this.id = null
            val info = buildPatientInfo(this)
            patientInfoDelegate.update(info)
            addressInfoDelegate.loadDefaultPatientAddress(targetId)
        }
        // The event and the RxBus "select_patient" post are sent even when no bean came back.
        KwEvent.onEvent("click_online_patient", null)
        RxBus.get().post("select_patient", "")
    }

    /**
     * The dialog's button moves focus to the field that failed, if there is one.
     */
    private fun showErrorAndFocus(errorMsg: String, sourceView: View?, buttonsText: String = "立即填写") {
        showErrorMsgDialog(errorMsg, buttonsText) {
            sourceView?.requestFocus()
        }
    }

    /**
     * The button's click runs the given callback, such as focusing a field or opening the address
     * editor.
     */
    private fun showErrorMsgDialog(errorMsg: String, buttonsText: String, function: () -> Unit) {
        DialogFactory.alert(activity.supportFragmentManager, "提示", errorMsg, buttonsText, object : View.OnClickListener {
            override fun onClick(v: View?) {
                function.invoke()
            }
        })
    }
}
