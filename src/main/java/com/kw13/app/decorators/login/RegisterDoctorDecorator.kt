/*
 * Drives the doctor sign-up screen. It collects a phone number, SMS code, name, practice area and
 * hospital, and posts them with a register code to DoctorHttp's registerDoctor call. Edits to the
 * phone, code and name fields, the area dialog's callback and the RxBus hospital event each end in
 * updateCommitState. That method enables commit_tv only when all five are present, so commit can
 * assume the area and hospital are set. Phone feedback colors phone_line_v and toggles
 * phone_match_iv from several listeners that share isPhoneValid's rule of 11 characters with '1'
 * first.
 */
package com.kw13.app.decorators.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.decorators.prescription.AddressSelectDialog
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.getInputText
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.toast
import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone
import com.kw13.app.model.response.CertHospitalBean
import com.kw13.app.model.response.Login
import com.kw13.app.util.CountdownUtil
import com.kw13.app.view.OnlyPhoneNumberEditText
import com.kw13.app.view.dialog.AgreementDialogF
import com.kw13.lib.base.BusinessActivity

class RegisterDoctorDecorator : TitleDecorator() {
    /**
     * Practice area picked in the address dialog. All three must be non-null before toCertHospital
     * opens the hospital list or the commit button can be enabled.
     */
    private var province: Province? = null
    private var city: City? = null
    private var zone: Zone? = null
    /**
     * Hospital received through the "hospital" RxBus event. It is cleared when a later area pick
     * yields a different areaKey.
     */
    private var hospital: CertHospitalBean? = null

    /**
     * Read once at construction from the application instance, so it does not need the activity to
     * be attached.
     */
    private val themeColor = ContextCompat.getColor(DoctorApp.getInstance(), R.color.theme)
    /**
     * ARGB values stored as Int: a neutral underline for an incomplete phone, and a red one for a
     * number that breaks the rule.
     */
    private val defaultLineColor = 0xFFEEF2F1.toInt()
    private val errorLineColor = 0xFFEF5353.toInt()

    /**
     * Built on first access, which is either the first successful code request or the release call
     * in onDestroy. Each tick writes the remaining seconds into code_count_down_tv. At 0 it brings
     * back the resend link and hides the counter, undoing the swap made in getCheckCode.
     */
    private val countdownUtil by lazy {
        CountdownUtil(activity).apply {
            onTimeChange = {
                if (activity != null) {
                    activity.findViewById<TextView>(R.id.code_count_down_tv).text = "${it}s"
                    if (it == 0) {
                        activity.findViewById<TextView>(R.id.get_check_code_tv).show()
                        activity.findViewById<TextView>(R.id.code_count_down_tv).gone()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_register_doctor

    override fun getTitle(): String = "注册新账号"

    override fun onPreCreate() {
        super.onPreCreate()
        // Must stay paired with the unregister in onDestroy. While registered, onSelectHospital
        // receives every event posted under the "hospital" tag.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        // If no code was ever requested, touching the lazy here creates the CountdownUtil only to
        // release it.
        countdownUtil.release()
    }

    /**
     * Stores the posted hospital, shows its name in hospital_tv and re-evaluates the commit
     * button. The event is ignored when the decorator has no activity.
     */
    @Subscribe(tags = [Tag("hospital")])
    @Suppress("unused")
    fun onSelectHospital(bean: CertHospitalBean) {
        if (activity != null) {
            hospital = bean
            bean?.apply {
                activity.findViewById<TextView>(R.id.hospital_tv).text = name
            }
            updateCommitState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Phone, check code and name each re-run updateCommitState after every edit. The phone
        // field gets a second watcher further down for its underline.
        activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).textWatch {
            onAfterTextChanged {
                updateCommitState()
            }
        }
        activity.findViewById<EditText>(R.id.check_code_et).textWatch {
            onAfterTextChanged {
                updateCommitState()
            }
        }
        activity.findViewById<EditText>(R.id.name_et).textWatch {
            onAfterTextChanged {
                updateCommitState()
            }
        }
        // On focus gain, an 11-character number starting with '1' (such as 13800000000) turns the
        // line to the theme color. Eleven characters with another first digit, or more than 11,
        // turn it red, and anything shorter stays neutral. Losing focus always resets the line to
        // neutral. This listener does not touch phone_match_iv.
        activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et)
                .setOnFocusChangeListener { _, hasFocus ->
                    if (activity != null) {
                        val mobile = activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).text?.toString() ?: ""
                        if (hasFocus) {
                            if (mobile.length == 11) {
                                if (mobile[0].toString() != "1") {
                                    activity.findViewById<View>(R.id.phone_line_v)
                                            .setBackgroundColor(errorLineColor)
                                } else {
                                    activity.findViewById<View>(R.id.phone_line_v)
                                            .setBackgroundColor(themeColor)
                                }
                            } else if (mobile.length > 11) {
                                activity.findViewById<View>(R.id.phone_line_v)
                                        .setBackgroundColor(errorLineColor)
                            } else {
                                activity.findViewById<View>(R.id.phone_line_v)
                                        .setBackgroundColor(defaultLineColor)
                            }

                        } else {
                            activity.findViewById<View>(R.id.phone_line_v)
                                    .setBackgroundColor(defaultLineColor)
                        }
                    }
                }
        // Applies the focus rule on every edit and also toggles phone_match_iv, which is shown
        // only in the valid 11-character case. For example, typing the last digit of 23800000000
        // paints the line red and hides the icon.
        activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).textWatch {
            onAfterTextChanged {
                if (activity != null) {
                    val mobile = activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).text?.toString()
                            ?: ""
                    if (mobile.length == 11) {
                        if (mobile[0].toString() != "1") {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                        } else {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(themeColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).show()
                        }
                    } else if (mobile.length > 11) {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    } else {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(defaultLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    }
                }
            }
        }
        // When the code field takes focus, the phone is judged strictly. Any length but 11,
        // including empty, turns the line red, while a valid number leaves it neutral with the
        // icon shown. When the field loses focus, the phone watcher's three-way rule applies
        // instead.
        activity.findViewById<EditText>(R.id.check_code_et).setOnFocusChangeListener { _, hasFocus ->
            if (activity != null) {
                val mobile = activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).text?.toString() ?: ""
                if (hasFocus) {
                    if (mobile.length == 11) {
                        if (mobile[0].toString() != "1") {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                        } else {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(defaultLineColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).show()
                        }
                    } else {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    }
                } else {
                    if (mobile.length == 11) {
                        if (mobile[0].toString() != "1") {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                        } else {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(themeColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).show()
                        }
                    } else if (mobile.length > 11) {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    } else {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(defaultLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    }
                }
            }

        }
        // Same two-branch handling as the check-code field, but triggered by focus changes on
        // register_code_et.
        activity.findViewById<EditText>(R.id.register_code_et).setOnFocusChangeListener { _, hasFocus ->
            if (activity != null) {
                val mobile = activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).text?.toString() ?: ""
                if (hasFocus) {
                    if (mobile.length == 11) {
                        if (mobile[0].toString() != "1") {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                        } else {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(defaultLineColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).show()
                        }
                    } else {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    }
                } else {
                    if (mobile.length == 11) {
                        if (mobile[0].toString() != "1") {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                        } else {
                            activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(themeColor)
                            activity.findViewById<ImageView>(R.id.phone_match_iv).show()
                        }
                    } else if (mobile.length > 11) {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(errorLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    } else {
                        activity.findViewById<View>(R.id.phone_line_v).setBackgroundColor(defaultLineColor)
                        activity.findViewById<ImageView>(R.id.phone_match_iv).hide()
                    }
                }
            }

        }
        // Runs after all listeners are attached, so setText fires the watchers and the underline,
        // icon and commit state reflect the pre-filled phone at once. An exception while reading
        // the "phone" argument leaves the field empty.
        try {
            val mobile = bundleArgs.getString("phone") ?: ""
            activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).setText(mobile)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns false when there is no activity, otherwise true only for exactly 11 characters with
     * '1' first.
     */
    private fun isPhoneValid(): Boolean {
        activity?.run {
            val mobile = findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).text?.toString() ?: ""
            if (mobile.length == 11) {
                if (mobile[0].toString() == "1") {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * The last picked area's ids concatenated into one string. Each pick compares against it to
     * decide whether the stored hospital is kept, and it stays empty until the first pick.
     */
    private var areaKey: String = ""

    @SuppressLint("SetTextI18n")
    @OnClick(2131298250)
    fun showAreaDialog() {
        val addressSelectDialog = AddressSelectDialog(decorated)
        // The key is the three ids run together, so ids 11, 1101 and 110101 give "111101110101",
        // and a null entry contributes the text "null". The hospital is dropped only when one is
        // set and the key differs from the previous pick, so re-picking the same area keeps it.
        addressSelectDialog.onSelectComplete = { firstEntry, secondEntry, thirdEntry ->
            province = firstEntry
            city = secondEntry
            zone = thirdEntry
            activity.findViewById<TextView>(R.id.location_tv).text = "${province?.name.safeValue()}${city?.name.safeValue()}${zone?.name.safeValue()}"
            val key = "${firstEntry?.id}${secondEntry?.id}${thirdEntry?.id}"
            if (hospital != null) {
                if (areaKey != key) {
                    hospital = null
                    activity.findViewById<TextView>(R.id.hospital_tv).text = ""
                }
            }
            areaKey = key
            updateCommitState()
        }
        // Pre-selects the stored area so that reopening the dialog shows the last choice.
        addressSelectDialog.setInitSelect(province, city, zone)
        addressSelectDialog.show()
    }

    @OnClick(2131298261)
    fun toCertHospital() {
        // The full area is required because its three ids are passed to the hospital list screen.
        // This method reads no result; the hospital later arrives only through onSelectHospital.
        if (province == null || city == null || zone == null) {
            toast("请先选择完整的执业地区")
        } else {
            val bundle = Bundle()
            bundle.putInt("provinceId", province!!.id)
            bundle.putInt("cityId", city!!.id)
            bundle.putInt("zoneId", zone!!.id)
            activity.gotoActivity("doctor/cert/hospital", bundle)
        }
    }

    @OnClick(R.id.ys)
    fun toYs() {
        SimpleWebViewDecorator.openYs(decorated)
    }

    @OnClick(R.id.get_check_code_tv)
    fun getCheckCode() {
        // Sends the request only when LoginUtil.tipPhoneError returns true for the typed phone.
        if (LoginUtil.tipPhoneError(activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).getInputText())) {
            showLoading()
            DoctorHttp.api().getRegisterCheckCode(
                    activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).getInputText())
                    .compose(netTransformer())
                    .subscribe(simpleNetAction<Any> {
                        onSuccess {
                            if (activity != null) {
                                toast("验证码发送成功")
                                // Starts a 60-second countdown and writes "60s" straight away, so
                                // the counter is not blank before the first tick. The resend link
                                // is then swapped for the counter until the tick at 0 reverses it.
                                countdownUtil.start(60)
                                activity.findViewById<TextView>(R.id.code_count_down_tv).text = "60s"
                                activity.findViewById<TextView>(R.id.get_check_code_tv).gone()
                                activity.findViewById<TextView>(R.id.code_count_down_tv).show()
                            }
                        }
                        onFinish {
                            // Hides the loader shown before the request.
                            hideLoading()
                        }
                    })
        }
    }

    @OnClick(R.id.protocol)
    fun toProtocol() {
        AgreementDialogF().show(decorated.supportFragmentManager)

    }

    @OnClick(R.id.commit_tv)
    fun commit() {
        // The agreement box is the only check made here. Without it, a long toast is shown, the
        // keyboard hides and nothing is sent.
        if (!activity.findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            ToastUtils.showLong("请同意并勾选“示例用户协议”")
            SoftInputUtils.hideSoftInput()
            return
        }
        // The other requirements come from commit_tv being enabled only after updateCommitState
        // found phone, code, name, full area and hospital. The non-null assertions on hospital,
        // province, city and zone below rely on that. The register code is read as typed and may
        // be empty, since no check covers it.
        val name = activity.findViewById<EditText>(R.id.name_et).getInputText()
        val phone = activity.findViewById<OnlyPhoneNumberEditText>(R.id.phone_et).getInputText()
        val checkCode = activity.findViewById<EditText>(R.id.check_code_et).getInputText()
        val registerCode = activity.findViewById<EditText>(R.id.register_code_et).getInputText()

        showLoading()
        // Sends the SMS check code and the register code together with the hospital's id and name
        // and all three area ids.
        DoctorHttp.api().registerDoctor(phone, checkCode,
                registerCode, hospital!!.id, hospital!!.name, province!!.id, city!!.id,
                zone!!.id, name, "SmsCode")
                .compose(netTransformer())
                .subscribe(simpleNetAction<Login> {
                    // On success it shows a toast, then posts "register_success" on RxBus with an
                    // empty payload. Finally it hands the Login result to
                    // LoginUtil.onLoginSuccess, casting the host activity to BusinessActivity.
                    onSuccess {
                        if (activity != null) {
                            toast("注册成功")
                            RxBus.get().post("register_success", "")
                            LoginUtil.onLoginSuccess(this@RegisterDoctorDecorator.activity as BusinessActivity, it)
                        }
                    }
                    onFinish {
                        // Hides the loader shown before the registration call.
                        hideLoading()
                    }
                })
    }

    /**
     * The only place that sets commit_tv's enabled state. It is called after each watched edit,
     * each area pick and each hospital event, and it returns early when there is no activity.
     */
    private fun updateCommitState() {
        if (activity == null) {
            return
        }
        val phoneValid = isPhoneValid()
        val validCode = activity.findViewById<EditText>(R.id.check_code_et).getInputText().isNotEmpty()
        val validName = activity.findViewById<EditText>(R.id.name_et).getInputText().isNotEmpty()
        // For example, a valid phone, code and name with the full area picked but no hospital
        // still leaves the button disabled.
        val isLocationValid = province != null && city != null && zone != null
        val isHospitalValid = hospital != null
        activity.findViewById<TextView>(R.id.commit_tv).isEnabled = phoneValid && validCode && validName &&
                isLocationValid && isHospitalValid
    }
}
