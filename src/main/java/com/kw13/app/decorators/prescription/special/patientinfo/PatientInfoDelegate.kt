/*
 * Binds a patient form (phone, name, gender radios, age and month) inside a view and keeps it in
 * step with a PatientInfo value. init looks up the views and then update fills them. Edit
 * listeners clear red marks, keep the raw phone and post a throttled trigger that asks the server
 * whether the patient with this phone and name is cancelled; the answer is stored in isLogout. The
 * validators and checkAllAndMarkRed read the fields plus isLogout, and result reads them back into
 * a PatientInfo. init must run first, since until then every view reference is null and each step
 * on a view is skipped.
 */
package com.kw13.app.decorators.prescription.special.patientinfo

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.MarkRedUtils
import com.kw13.app.extensions.noToastSimpleNetAction
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setInvisible
import com.kw13.app.model.bean.DoctorBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.databinding.livedata.ThrottleLiveData

/**
 * Owns no views of its own: every reference comes from the view passed to init, and the decorator
 * supplies the lifecycle owner and the network transformer.
 */
class PatientInfoDelegate(private val decorator: BaseDecorator) {

    private var phoneET: EditText? = null
    private var mPatientNameET: EditText? = null
    private var manRadio: RadioButton? = null
    private var womenRadio: RadioButton? = null
    private var ageET: EditText? = null
    private var monthArea: ViewGroup? = null
    private var monthET: EditText? = null
    private var mPatientPhoneTitleTV: TextView? = null
    private var mPatientPhoneDivider: View? = null
    private var mPatientNameTitleTV: TextView? = null
    private var mPatientNameDivider: View? = null
    private var mPatientAgeUnitTV: TextView? = null
    private var mPatientAgeDivider: View? = null
    private var mPatientMonthUnitTV: TextView? = null
    private var mPatientMonthDivider: View? = null

    /**
     * update replaces it only when the incoming id is available, and clear resets it to null.
     */
    var patientId: String? = null


    /**
     * True only after the server reported the current phone and name as cancelled; any edit to the
     * phone or name field sets it back to false, and validate, validateNotEmpty and
     * onlyCheckPatientLogout all fail while it is true.
     */
    private var isLogout: Boolean = false

    /**
     * Ages below this value, such as 5, show the month field and subject it to the month checks.
     */
    private val ageThreshold = 6
    /**
     * Raw phone number; phoneET may show the masked form from coverPhone, so the checks and result
     * read this field instead of the field text.
     */
    private var phone: String = ""

    data class PatientInfo(
        val id: String?,
        val phone: String?,
        val name: String?,
        val gender: String?,
        val age: String?,
        val month: String?,
        val phoneEtShow: String?
    )

    /**
     * Used only as a throttled trigger: both the phone and name listeners post to it, and the
     * observer ignores the posted value and rereads phone and the name field.
     */
    private val phoneLiveData = ThrottleLiveData<String>(500)

    fun init(view: View, patientData: PatientInfo? = null) {
        phoneET = view.findViewById(R.id.etPatientPhone)
        mPatientNameET = view.findViewById(R.id.etPatientName)
        manRadio = view.findViewById(com.kw13.app.appmt.R.id.rbGenderMan)
        womenRadio = view.findViewById(com.kw13.app.appmt.R.id.rbGenderWomen)
        ageET = view.findViewById(R.id.etPatientAge)
        monthArea = view.findViewById(com.kw13.app.appmt.R.id.patientMonthArea)
        monthET = view.findViewById(R.id.etPatientMonth)
        mPatientPhoneTitleTV = view.findViewById(R.id.phoneTitle)
        mPatientPhoneDivider = view.findViewById(R.id.phoneDivider)
        mPatientNameTitleTV = view.findViewById(R.id.nameTitle)
        mPatientNameDivider = view.findViewById(R.id.nameDivider)
        mPatientAgeUnitTV = view.findViewById(R.id.ageUnit)
        mPatientAgeDivider = view.findViewById(R.id.ageDivider)
        mPatientMonthUnitTV = view.findViewById(R.id.monthUnit)
        mPatientMonthDivider = view.findViewById(R.id.monthDivider)
        /**
         * Gender defaults to the man radio before any data is loaded, matching clear.
         */
        manRadio?.apply { isChecked = true }
        bindEdits()
        /**
         * Tied to the activity's lifecycle; the server check runs only when phone is a valid
         * number and the name has at least two characters, so a valid phone with name "A" sends
         * nothing until a second character is typed.
         */
        phoneLiveData.observe(decorator.activity, Observer {
            val currentName = mPatientNameET?.text?.toString().safeValue()
            if (StringUtils.isPhone(phone) && CheckUtils.isAvailable(currentName) && currentName.length >= 2) {
                checkPatientLogout(phone, currentName)
            }
        })
        patientData?.apply {
            update(patientData)
        }
    }

    // Shows the month input only for ages below the threshold
    private fun updateMonthArea(ageText: String) {
        // Example: "3" gives true; "7" gives false and empties the month field; an empty age gives
        // false because isAvailable fails even though safeToInt falls back to 0.
        val isShow = ageText.safeToInt(0) < ageThreshold && CheckUtils.isAvailable(ageText)
        monthArea?.setInvisible(isShow)
        if (!isShow) {
            monthET?.text?.clear()
        }

    }

    /**
     * Each listener passes the new text to MarkRedUtils.resetNoWarn together with the title and
     * divider of its own field.
     */
    private fun bindEdits() {
        phoneET?.apply {
            MarkRedUtils.listenerEdit(this) {
                MarkRedUtils.resetNoWarn(it, mPatientPhoneTitleTV, mPatientPhoneDivider)
                // Stored before the post so the throttled observer reads the newest number.
                phone = it.safeValue()
                phoneLiveData.postValue(it.safeValue())
                // A changed phone means the earlier cancelled answer no longer applies, so the
                // flag is dropped and the name's red mark is reset too.
                if (isLogout) {
                    isLogout = false
                    MarkRedUtils.resetNoWarn(mPatientNameTitleTV, mPatientNameDivider)
                }
            }
        }
        mPatientNameET?.apply {
            MarkRedUtils.listenerEdit(this) {
                MarkRedUtils.resetNoWarn(it, mPatientNameTitleTV, mPatientNameDivider)
                // Posts the name text only as a trigger; the observer reads phone itself.
                phoneLiveData.postValue(it.safeValue())
                //当修改了名字后，应该开启查询
                if (isLogout) {
                    isLogout = false
                    MarkRedUtils.resetNoWarn(it, mPatientPhoneTitleTV, mPatientPhoneDivider)
                }
            }
        }
        ageET?.apply {
            MarkRedUtils.listenerEdit(this) {
                MarkRedUtils.resetNoWarn(it, mPatientAgeUnitTV, mPatientAgeDivider)
                updateMonthArea(it)
            }
        }
        monthET?.apply {
            MarkRedUtils.listenerEdit(this) {
                MarkRedUtils.resetNoWarn(it, mPatientMonthUnitTV, mPatientMonthDivider)
            }
        }
    }

    /**
     * Stops at the first failure and returns false, the message and the field it refers to;
     * passing returns (true, "", null). Order: phone empty or malformed, name empty, cancelled
     * patient, age empty or above 120, then month.
     */
    private fun validate(): Triple<Boolean, String, View?> {
        phoneET?.let {
            if (!CheckUtils.isAvailable(phone)) {
                return Triple(false, "患者手机号不能为空", phoneET)
            } else if (!StringUtils.isPhone(phone)) {
                return Triple(false, "患者手机号格式不正确!", phoneET)
            }
        }
        mPatientNameET?.let {
            if (!CheckUtils.isAvailable(it.text.toString())) {
                return Triple(false, "患者姓名不能为空", mPatientNameET)
            }
        }
        if (isLogout) {
            return Triple(false, "该患者已注销", phoneET)
        }
        ageET?.let {
            val ageText = it.text.toString()
            if (!CheckUtils.isAvailable(ageText)) {
                return Triple(false, "患者年龄不能为空", ageET)
            }
            if (SafeValueUtils.toInt(ageText) > 120) {
                return Triple(false, "患者年龄不能大于120岁", ageET)
            }
            // Month rules apply only while the month field is visible and age is below
            // ageThreshold. Examples: age "0" with month "0" fails as a zero age; age "2" with
            // month "12" fails because months run 0 to 11; age "0" with month "5" passes.
            if (monthET != null && monthET?.visibility == View.VISIBLE) {
                if (SafeValueUtils.toInt(ageText) < ageThreshold) {
                    val monthText = monthET?.text?.toString()
                    if (SafeValueUtils.toInt(ageText) == 0 && SafeValueUtils.toInt(monthText) == 0) {
                        return Triple(false, "患者年龄不能为0", monthET)
                    }
                    if (SafeValueUtils.toInt(monthText) > 11) {
                        return Triple(false, "患者年龄月份异常", monthET)
                    }
                }
            }
        }
        return Triple(true, "", null)
    }

    /**
     * Same order as validate, but the name is not checked and an empty phone or age passes; a
     * phone that is filled in must still be well formed.
     */
    private fun validateNotEmpty(): Triple<Boolean, String, View?> {

        phoneET?.let {
            if (CheckUtils.isAvailable(phone)) {
                if (!StringUtils.isPhone(phone)) {
                    return Triple(false, "患者手机号格式不正确!", phoneET)
                }
            }
        }

        if (isLogout) {
            return Triple(false, "该患者已注销", phoneET)
        }
        ageET?.let {
            val ageText = it.text.toString()
            if (SafeValueUtils.toInt(ageText) > 120) {
                return Triple(false, "患者年龄不能大于120岁", ageET)
            }
            if (monthET != null && monthET?.visibility == View.VISIBLE) {
                if (SafeValueUtils.toInt(ageText) < ageThreshold) {
                    val monthText = monthET?.text?.toString()
                    // The zero check needs age text, so an empty age with month "0" passes here,
                    // while a month above 11 still fails.
                    if (CheckUtils.isAvailable(ageText)) {
                        if (SafeValueUtils.toInt(ageText) == 0 && SafeValueUtils.toInt(monthText) == 0) {
                            return Triple(false, "患者年龄不能为0", monthET)
                        }
                    }
                    if (SafeValueUtils.toInt(monthText) > 11) {
                        return Triple(false, "患者年龄月份异常", monthET)
                    }
                }
            }
        }
        return Triple(true, "", null)
    }

    /**
     * The callback runs only on failure, with the message and field from validate; the return
     * value is the pass flag.
     */
    fun check(callback: (msg: String, view: View?) -> Unit): Boolean {
        val validate = validate()
        if (!validate.first) {
            callback(validate.second, validate.third)
        }
        return validate.first
    }

    /**
     * Marks every failing field instead of stopping at the first, and shows no message. The month
     * is checked whenever monthET exists, without the visibility and age conditions used by
     * validate.
     */
    fun checkAllAndMarkRed() {
        phoneET?.let {
            if (!CheckUtils.isAvailable(phone) || !StringUtils.isPhone(phone)) {
                MarkRedUtils.markRed(mPatientPhoneTitleTV, mPatientPhoneDivider)
            }
        }
        mPatientNameET?.let {
            if (!CheckUtils.isAvailable(it.text.toString())) {
                MarkRedUtils.markRed(mPatientNameTitleTV, mPatientNameDivider)
            }
        }
        ageET?.let {
            val ageText = it.text.toString()
            if (!CheckUtils.isAvailable(ageText) || SafeValueUtils.toInt(ageText) > 120) {
                MarkRedUtils.markRed(mPatientAgeUnitTV, mPatientAgeDivider)
            }
            if (monthET != null) {
                val monthText = monthET?.text?.toString()
                if ((SafeValueUtils.toInt(ageText) == 0 && SafeValueUtils.toInt(monthText) == 0) || SafeValueUtils.toInt(monthText) > 11) {
                    MarkRedUtils.markRed(mPatientMonthUnitTV, mPatientMonthDivider)
                }
            }
        }
        // A cancelled answer marks both phone and name, since the server check was made for the
        // pair.
        if (isLogout) {
            MarkRedUtils.markRed(mPatientPhoneTitleTV, mPatientPhoneDivider)
            MarkRedUtils.markRed(mPatientNameTitleTV, mPatientNameDivider)
        }
    }

    /**
     * Same contract as check, using the looser rules of validateNotEmpty.
     */
    fun checkIfNotEmpty(callback: (msg: String, view: View?) -> Unit): Boolean {
        val validate = validateNotEmpty()
        if (!validate.first) {
            callback(validate.second, validate.third)
        }
        return validate.first
    }

    /**
     * Looks only at isLogout and ignores field contents; a failure points at phoneET.
     */
    fun onlyCheckPatientLogout(callback: (msg: String, view: View?) -> Unit): Boolean {
        val triple = if (isLogout) {
            Triple(false, "该患者已注销", phoneET)
        } else {
            Triple(true, "", null)
        }
        if (!triple.first) {
            callback(triple.second, triple.third)
        }
        return triple.first
    }

    /**
     * Resets the fields and the raw phone, and returns gender to the man default set in init.
     */
    fun clear() {
        patientId = null
        phone = ""
        phoneET?.text?.clear()
        mPatientNameET?.text?.clear()
        ageET?.text?.clear()
        monthET?.text?.clear()
        manRadio?.isChecked = true

    }

    fun update(info: PatientInfo) {
        // An unavailable id keeps the current patientId instead of clearing it.
        if (CheckUtils.isAvailable(info.id)) {
            patientId = info.id
        }
        // The field shows phoneEtShow when given, otherwise the number as coverPhone returns it,
        // while phone keeps the unmasked value.
        phoneET?.setText(if (CheckUtils.isAvailable(info.phoneEtShow)) info.phoneEtShow else coverPhone(info.phone.safeValue()))
        // Assigned after setText so that, if the phone listener fires for the new text and stores
        // it, the raw number still ends up in phone.
        phone = info.phone.safeValue()
        mPatientNameET?.setText(info.name.safeValue())
        ageET?.setText(info.age.safeValue())
        monthET?.setText(info.month.safeValue())
        // Null, empty, "M" or "男" select man; any other value, such as "F", selects woman.
        if (info.gender.isNullOrEmpty() || info.gender == "M" || info.gender == "男") {
            manRadio?.apply { isChecked = true }
        } else {
            womenRadio?.apply { isChecked = true }
        }
        // Each field's mark is reset using the incoming value rather than the field text.
        MarkRedUtils.resetNoWarn(info.phone.safeValue(), mPatientPhoneTitleTV, mPatientPhoneDivider)
        MarkRedUtils.resetNoWarn(info.name.safeValue(), mPatientNameTitleTV, mPatientNameDivider)
        MarkRedUtils.resetNoWarn(info.age.safeValue(), mPatientAgeUnitTV, mPatientAgeDivider)
        MarkRedUtils.resetNoWarn(info.month.safeValue(), mPatientMonthUnitTV, mPatientMonthDivider)
    }

    fun updatePhoneOnly(phone: String) {
        // Same masking as update; the raw number is assigned after setText for the same reason.
        phoneET?.setText(coverPhone(phone))
        this.phone = phone
    }

    fun updateNameOnly(name: String) {
        // Only the field text changes; patientId, phone and the other fields stay as they are.
        mPatientNameET?.setText(name)
    }

    fun getNameET(): EditText? {
        return mPatientNameET
    }

    /**
     * Masks through StringUtils.coverPhone only when the current doctor has need_hidephone true; a
     * null doctor or a false flag returns the number unchanged.
     */
    fun coverPhone(phone: String): String {
        val doctor: DoctorBean? = DoctorApp.getDoctor()
        return if (doctor?.need_hidephone == true) {
            StringUtils.coverPhone(phone)
        } else
            phone
    }


    /**
     * Built fresh on each read: gender is "M" when the man radio is checked, otherwise "F"; age
     * and month use safeValue with a "0" fallback; phone carries the raw number while phoneEtShow
     * carries the field text, which may be masked.
     */
    val result: PatientInfo get() {
        val name = mPatientNameET?.text?.toString().safeValue()
        val gender = if (manRadio?.isChecked == true) "M" else "F"
        val age = ageET?.text?.toString().safeValue("0")
        val month = monthET?.text?.toString().safeValue("0")
        val phone = phoneET?.text?.toString().safeValue()
        return PatientInfo(patientId.safeValue(), this.phone, name, gender, age, month, phone)
    }

    /**
     * Runs through decorator.netTransformer and noToastSimpleNetAction; only the success branch is
     * handled here.
     */
    private fun checkPatientLogout(phone: String?, name: String?) {
        DoctorHttp.api().CheckPatientIsLogout(phone, name)
            .compose(decorator.netTransformer())
            .subscribe(
                noToastSimpleNetAction {
                    onSuccess {
                        // Overwrites any earlier flag with the response for the current phone and
                        // name. A cancelled patient is toasted and both phone and name are marked red.
                        if (phone != this@PatientInfoDelegate.phone || name != mPatientNameET?.text?.toString().safeValue()) return@onSuccess
                        // Because of the guard above, a reply for name "AB" that arrives after the
                        // user typed "ABC" is ignored, so a stale answer cannot set isLogout.
                        this@PatientInfoDelegate.isLogout = it.is_logout
                        if (this@PatientInfoDelegate.isLogout) {
                            ToastUtils.show("该患者已注销")
                            MarkRedUtils.markRed(mPatientPhoneTitleTV, mPatientPhoneDivider)
                            MarkRedUtils.markRed(mPatientNameTitleTV, mPatientNameDivider)
                        }

                    }
                }
            )
    }
}
