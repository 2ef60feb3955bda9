/*
 * Runs the patient section of a prescription screen: it reads the phone, name, sex, age and month
 * fields inside patient_layout, checks them and builds a PatientBean from them. init must run
 * first, because it finds the views, sets activity and attaches the text watchers that clear red
 * error colours. Every other method reads those nullable fields and skips any view the layout
 * lacks. A patient can come from bindPatient, which stores a clone, or from the picker that
 * toSelectPatient opens; onActivityResult handles the picker's result and sets selectedId.
 * getResult merges the current field text with whichever of those applies, while checkWithTip
 * reports the first invalid field and checkForMarkRed paints every invalid one red.
 */
package com.kw13.app.decorators.prescription.tackpic

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlenix.app.DLog
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils.isAvailable
import com.zenlenix.utils.lang.StringUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.patient.PatientAddPatientDecorator
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.SimpleInputDelegate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class PatientInfoDelegateTag (val optional:Boolean = false, private val noMonth:Boolean = false): PatientResult {
    var phoneInputDelegate: SimpleInputDelegate? = null
    var nameInputDelegate: SimpleInputDelegate? = null

    private var sexShow: TextView? = null
    private var ageEt: EditText? = null
    private var monthHolder: LinearLayout? = null
    private var ageMonthEt: EditText? = null
    /**
     * Id of a patient picked in the picker. While it is non-null, getResult ignores the bound
     * patient, and bindPatient resets it to null.
     */
    private var selectedId: String? = null
    private var rlySexArea: View? = null
    lateinit var activity: BusinessActivity
    private lateinit var container: ViewGroup
    /**
     * Must be called before any other method, since activity and container are lateinit and throw
     * if read earlier. The view's context is cast to BusinessActivity, so any other host fails
     * here with a ClassCastException.
     */
    fun init(view: View){
        activity = view.context as BusinessActivity
        this.container = view.findViewById<View>(R.id.patient_layout) as ViewGroup

        container.findViewById<View>(R.id.phone_holder)?.apply {
            // A holder missing from the layout leaves its delegate null, and every check then
            // skips that field.
            phoneInputDelegate = SimpleInputDelegate("手机号", common = false)
            phoneInputDelegate?.let {
                it.init(this)
            }
        }
        phoneInputDelegate?.run {
            editInput.inputType = InputType.TYPE_CLASS_PHONE
            editInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            listenerEdit(editInput, ::resetNoWarning)
        }
        this.container.findViewById<View>(R.id.name_holder)?.apply {
            nameInputDelegate = SimpleInputDelegate("姓名", common = false)
            nameInputDelegate?.let {
                it.init(this)
            }
        }

        nameInputDelegate?.run {
            editInput.apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                maxLines = 2
            }
            listenerEdit(editInput, ::resetNoWarning)
        }
        sexShow = this.container.findViewById(R.id.sex_show)
        rlySexArea = this.container.findViewById(R.id.rly_sex_area)
        ageEt = this.container.findViewById(R.id.et_age)
        monthHolder = this.container.findViewById(R.id.lly_month_holder)
        ageMonthEt = this.container.findViewById(R.id.et_age_month)
        sexShow?.run {
            listenerEdit(this, ::resetNoWarning)
        }
        ageEt?.run {
            listenerEdit(this, ::resetNoWarning)
        }
        ageMonthEt?.run {
            listenerEdit(this, ::resetNoWarning)
        }
        // When months are in use, a second watcher shows or hides the month row as the age
        // changes: typing 4 shows it and typing 12 hides it.
        ageEt?.run {
            listenerEdit(this, ::resetNoWarning)
            if(!noMonth){
                listenerEdit(this, ::toggleMonthAreaVisiable)
            }
        }
        rlySexArea?.onClick {
            showSexMenu()
        }
        setVisible(this.container.findViewById(R.id.optionalTip), optional)
    }

    /**
     * True only when none of phone, name, sex or age passes isAvailable; one filled field makes it
     * false.
     */
    fun isEmpty(): Boolean{
        return (!isAvailable(phoneInputDelegate?.editInput) && !isAvailable(nameInputDelegate?.editInput) &&
                !isAvailable(sexShow) && !isAvailable(ageEt))
    }

    //返回true表示校验通过，false时弹出提示
    fun checkWithTip():Boolean{
        // Only the first failure is shown. The alert's button runs the triple's third item through
        // CheckWithTipListener to move to that field.
        val triple = checkWithReturn()
        if(!triple.first){
            DialogFactory.alert(activity.supportFragmentManager, "提示", triple.second, "立即填写",CheckWithTipListener(triple))
        }
        return triple.first
    }

    /**
     * This only ever paints red; colours go back to normal through resetNoWarning once the field
     * gets text.
     */
    private inline fun markRedIf(view: TextView, function: () -> Boolean){
        if(function()){
            val redColor = Color.RED
            view.setTextColor(redColor)
            view.setHintTextColor(redColor)
        }
    }

    /**
     * Marks every failing field instead of stopping at the first one. Age turns red when empty or
     * above 120. The month turns red when age is under 6 and month is above 11 (for example age 2
     * with month 13), or when both are 0.
     */
    fun checkForMarkRed(){
        nameInputDelegate?.apply{
            markRedIf(editInput){ !isAvailable(editInput)}
        }
        phoneInputDelegate?.apply {
            markRedIf(editInput){ !isAvailable(editInput)}
        }
        sexShow?.apply {
            markRedIf(this){ !isAvailable(this)}
        }
        ageEt?.apply {
            markRedIf(this) { !isAvailable(this) || SafeValueUtils.toInt(getText())>120 }
            ageMonthEt?.apply {
                markRedIf(this){(SafeValueUtils.toInt(ageEt?.text)<6&&SafeValueUtils.toInt(getText())>11) || (SafeValueUtils.toInt(ageEt?.text) == 0 && SafeValueUtils.toInt(getText()) == 0)}
            }
        }
    }

    /**
     * Checks phone, name, sex and age in that fixed order. At the first failure it returns false,
     * a message and an action that moves to the field; only when all pass does it return true, an
     * empty message and a no-op. A view missing from the layout is skipped, so its rule never
     * fails.
     */
    private fun checkWithReturn(): Triple<Boolean, String, ()->Unit>{
        phoneInputDelegate?.run {
            if(!isAvailable(editInput)){
                return Triple(false, "患者手机号不能为空",{
                    scrollToInput(phoneInputDelegate!!.editInput)
                })
            }else if(!StringUtils.isPhone(result)){
                return Triple(false, "患者手机号格式不正确!",{
                    scrollToInput(phoneInputDelegate!!.editInput)
                })
            }
        }
        nameInputDelegate?.run {
            if(!isAvailable(result)){
                return Triple(false, "患者姓名不能为空",{
                    scrollToInput(nameInputDelegate!!.editInput)
                })
            }
        }
        sexShow?.apply {
            if(!isAvailable(this)){
                return Triple(false, "患者性别不能为空",{
                    // Sex has no typed input, so its action scrolls to the field and reopens the
                    // sex menu.
                    PrescribeHelper.notifyScrollTo(sexShow!!)
                    showSexMenu()
                })
            }
        }
        ageEt?.apply {
            if(!isAvailable(this)){
                return Triple(false, "患者年龄不能为空",{
                    scrollToInput(ageEt!!)
                })
            }
            if(SafeValueUtils.toInt(text)>120){
                return Triple(false, "患者年龄不能大于120岁",{
                    scrollToInput(ageEt!!)
                })
            }
            ageMonthEt?.apply {
                // Age and month both 0 fail even when months are off; in that case the action
                // scrolls to the age field instead.
                if(SafeValueUtils.toInt(ageEt?.text) == 0 && SafeValueUtils.toInt(getText()) == 0){
                    return Triple(false, "患者年龄不能为0",{
                        if(!noMonth){
                            scrollToInput(ageMonthEt!!)
                        }else{
                            scrollToInput(ageEt!!)
                        }
                    })
                }
                if(!noMonth){
                    // Example: age 3 with month 14 fails here, while age 3 with month 11, or age 7
                    // with month 14, passes.
                    if(SafeValueUtils.toInt(ageEt?.text) < 6 && SafeValueUtils.toInt(getText()) > 11) {
                        return Triple(false, "患者年龄月份异常", {
                            scrollToInput(ageMonthEt!!)
                        })
                    }
                }
            }
        }
        return Triple(true, "", {})
    }

    /**
     * Passes the field to PrescribeHelper, which scrolls to it and brings up input.
     */
    private fun scrollToInput(view: EditText, view1: TextView = view){
        PrescribeHelper.notifyScrollAndShowInput(view)
    }

    /**
     * Records the shown patient and announces it on RxBus under patient_selected_prescribe. It
     * then fills the views, deriving the age and month text from age_month and age through
     * StringConverter.
     */
    private fun showPatient(bean: PatientBean?) {
        mShowPatient = bean
        RxBus.get().post("patient_selected_prescribe", bean)
        setPatientShow(bean?.name, bean?.sex, StringConverter.getAgeFromAgeMonth(bean?.age_month, bean?.age), StringConverter.formatToAge(bean?.age_month, false), bean?.phone)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A picker result without patient_info still logs the event and posts select_patient, but
        // leaves the fields and selectedId unchanged.
        if(requestCode == DoctorConstants.RequestCode.SELECT_PATEINT && resultCode == Activity.RESULT_OK) {
            KwEvent.onEvent("click_online_patient", null)
            RxBus.get().post("select_patient", "")
            val p = if (data != null) data.getParcelableExtra<PatientBean>("patient_info") else null
            if (p != null) {
                // Setting selectedId makes getResult ignore any bound patient.
                selectedId = p.id
                showPatient(p)
            }
        }else if(requestCode == DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS && resultCode == Activity.RESULT_OK){
            data?.run{
                val name = getStringExtra("address_name")
                val phone = getStringExtra("address_phone")
                // Asks before copying the returned address contact into the patient fields.
                // Nothing is offered when neither name nor phone is available.
                if(isAvailable(name) || isAvailable(phone)){
                    DialogFactory.confirm(activity.supportFragmentManager,"是否同步${name?:""} ${phone?:""}" + "为患者信息？", "取消", "同步", SyncPatientClickListener(name, phone, this@PatientInfoDelegateTag))
                }
            }
        }
    }

    /**
     * 此方法仅仅用于处理名称与手机
     */
    private class SyncPatientClickListener(private val name: String?, private val phone: String?, private val tag: PatientInfoDelegateTag): OnOkCancelClick{
        /**
         * Each value is written only when non-null, so a missing extra leaves its field untouched.
         */
        override fun onOk() {
            name?.let { tag.setPatientName(it) }
            phone?.let { tag.setPatientPhone(it) }
        }

        override fun onCancel() {
        }
    }

    /**
     * Example: text 5 shows the month row, while 6 or more, or empty text, hides it.
     */
    private fun toggleMonthAreaVisiable(view: TextView, text: String){
        setVisible(monthHolder, isAvailable(text) && text.safeToInt(0) < 6)
    }

    fun setPatientName(name:String){
        nameInputDelegate?.let { it.text = name }
    }

    fun setPatientPhone(phone:String){
        phoneInputDelegate?.let { it.text = phone }
    }

    /**
     * Fills every field at once; null name and phone go through safeValue before being set.
     */
    fun setPatientShow(name: String?, sex: String?, age: String?, month: String?, phone: String?){
        setPatientName(name.safeValue())
        setPatientPhone(phone.safeValue())
        sexShow?.text = if(isAvailable(sex)) StringConverter.getSexZH(sex) else ""
        ageEt?.setText(age.safeValue())
        // An age of 6 or more, or an empty age, clears and hides the month. Under 6 with months
        // enabled, a nonzero month is shown, so age 2 with month 5 shows 5. With noMonth the month
        // row is left as it was.
        if(isAvailable(age)) {
            if(SafeValueUtils.toInt(age) >= 6){
                ageMonthEt?.setText("")
                setVisible(monthHolder, false)
            }else{
                if(!noMonth){
                    ageMonthEt?.setText(SafeValueUtils.toInt(if(SafeValueUtils.toInt(month) != 0) month.safeValue() else "").toString())
                    setVisible(monthHolder, true)
                }
            }
        }else{
            ageMonthEt?.setText("")
            setVisible(monthHolder, false)
        }
    }
    /**
     * Clone of the patient given to bindPatient; outside code only ever gets a further clone of
     * it.
     */
    private var boundPatient: PatientBean? = null
    /**
     * Last patient passed to showPatient, whether bound or picked; it is set nowhere else.
     */
    var mShowPatient: PatientBean? = null
        private set

    fun toSelectPatient(){
        PatientAddPatientDecorator.actionStart(activity, DoctorConstants.RequestCode.SELECT_PATEINT)
    }

    /**
     * Field text always overrides the base bean's name, sex, age, age_month and phone. With a
     * picked patient, patientId, videoId, familyId and unionId end up null, because the bound
     * patient is ignored.
     */
    override fun getResult(): PatientBean {
        val bindPatient = if (selectedId == null) this.bindPatient else null
        // Starting from a clone of the bound patient keeps its other fields. A patient picked in
        // the picker replaces the bound one, so none of the bound fields are kept then.
        return (if (bindPatient != null) bindPatient.clone() as PatientBean else PatientBean()).apply {
            id = selectedId ?: bindPatient?.id
            patientId = bindPatient?.patientId
            videoId = bindPatient?.videoId
            familyId = bindPatient?.familyId
            unionId = bindPatient?.unionId
            name = nameInputDelegate?.result
            // The shown label is turned back into a stored value with getSexUS; sex is empty when
            // nothing is shown.
            sex = if(isAvailable(sexShow)) StringConverter.getSexUS(sexShow?.text.toString()) else ""
            age = ageEt?.text.toString()
            // Joins age and month with a comma, adding the month only when age is under 6: age 3
            // with month 4 gives 3,4, and age 8 gives 8 followed by a bare comma.
            age_month = "${age},${if(SafeValueUtils.toInt(age) < 6) SafeValueUtils.getString(ageMonthEt, "0") else ""}"
            phone = StringUtils.formatPhone(phoneInputDelegate?.result)
        }
    }

    /**
     * A patient with neither id nor patientId is logged and ignored, and any earlier binding is
     * kept. Otherwise selectedId is cleared so that the bound patient drives getResult.
     */
    fun bindPatient(patient: PatientBean) {
        if(!isAvailable(patient.id)&&!isAvailable(patient.patientId)){
            DLog.e("PatientInfo", "没有患者id")
            return
        }
        selectedId = null
        storeBoundPatient(patient)
        showPatient(patient)
    }

    fun unBindPatient() {
        // Only drops the stored patient; the fields, selectedId and mShowPatient keep their
        // values.
        storeBoundPatient(null)
    }

    /**
     * Returns clone() of the stored patient rather than the stored reference, or null when none is
     * bound.
     */
    val bindPatient: PatientBean?
        get() = if(boundPatient == null) null else boundPatient?.clone() as PatientBean


    private fun storeBoundPatient(bean: PatientBean?) {
        boundPatient = if(bean == null) null else bean.clone() as PatientBean
    }

    /**
     * Restores the normal text and hint colours once the field has available text, undoing
     * markRedIf. Empty text keeps any red.
     */
    private fun resetNoWarning(view: TextView, text: String){
        if(isAvailable(text)){
            val normalColor = 0xff333333
            view.setTextColor(normalColor.toInt())
            view.setHintTextColor(0xffA6A6A6.toInt())
        }
    }

    /**
     * Hides the keyboard, then shows the sex dialog. A pick writes the getSexZH label into
     * sexShow, where its watcher can clear the red colour.
     */
    private fun showSexMenu() {
        SoftInputUtils.hideSoftInput()
        val dialog = DialogFactory.createSexMenuDialog(object :DialogFactory.OnSexMenuItemClick{
            override fun onSexClick(sexEn: String?) {
                ViewUtils.setText(sexShow, StringConverter.getSexZH(sexEn))
            }
        })
        dialog.show()
    }
    /**
     * Each call adds another watcher and none is removed, so callbacks add up with every call.
     */
    private fun listenerEdit(view: TextView,listener: (view: TextView, text: String) -> Unit){
        view.addTextChangedListener(EditTextWatcher(listener, view))
    }
}
