/*
 * Runs a password-reset screen where the user enters a phone number, an SMS code and a new
 * password. Text and focus listeners recolor the phone underline to show whether the number is
 * valid, and enable the commit button only when the phone is valid and both other fields are
 * non-empty. Requesting a code calls getForgetPwdCode and, on success, starts a 60-second
 * countdown that hides the request button until it reaches zero. Committing runs check(), then
 * resetPwd; on success a doctor account has cached preferences cleared and is logged out, while
 * other cases just close the screen.
 */
package com.kw13.app.decorators.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.getInputText
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.toast
import com.kw13.app.global.KwEvent
import com.kw13.app.util.CountdownUtil
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class FindPwdDecorator : TitleDecorator() {
    // Resolved once, when the decorator is constructed; shown when the phone is an 11-digit number
    // starting with "1".
    private val themeColor = ContextCompat.getColor(DoctorApp.getInstance(), R.color.theme)
    // ARGB color for an incomplete or untouched phone number.
    private val normalLineColor = 0xFFEEF2F1.toInt()
    private val errorLineColor = 0xFFEF5353.toInt()
    // Lazy, so the CountdownUtil is built only on the first successful code request. Each tick
    // writes the remaining seconds to the label, and at 0 the request button comes back in place
    // of the countdown.
    private val countdownUtilLazy: Lazy<CountdownUtil> = lazy {
        CountdownUtil(activity).also {
            it.onTimeChange = { second ->
                activity?.apply {
                    code_count_down_tv.text = "${second}s"
                    if (second == 0) {
                        get_check_code_tv.show()
                        code_count_down_tv.gone()
                    }
                }
            }
        }
    }

    override fun getTitle(): String {
        return "修改密码"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recomputes the commit button state. Example: phone "13800000000", code "1234", password
        // "" gives false, so the button stays disabled.
        val onEmojiTextChange: () -> Unit = {
            activity?.apply {
                val isPhoneValid = isPhoneValid()
                val code = check_code_et.text?.toString() ?: ""
                val pwd = pwd_et.text?.toString() ?: ""
                commit_tv.isEnabled = isPhoneValid && code.isNotEmpty() && pwd.isNotEmpty()
            }
        }
        // Both fields re-evaluate the button on every edit, so clearing either one disables commit
        // again.
        activity.check_code_et.textWatch { onAfterTextChanged { onEmojiTextChange() } }
        activity.pwd_et.textWatch { onAfterTextChanged { onEmojiTextChange() } }

        // Underline rules: exactly 11 characters starting with "1" gives the theme color, 11
        // starting with anything else or more than 11 gives the error color, and fewer gives the
        // neutral color. The button state is then re-evaluated.
        activity.phone_et.textWatch {
            onAfterTextChanged {
                activity?.apply {
                    val value = phone_et.text?.toString() ?: ""
                    when {
                        value.length == 11 -> if (value[0].toString() != "1") {
                            phone_line_v.setBackgroundColor(errorLineColor)
                        } else {
                            phone_line_v.setBackgroundColor(themeColor)
                        }
                        value.length > 11 -> phone_line_v.setBackgroundColor(errorLineColor)
                        else -> phone_line_v.setBackgroundColor(normalLineColor)
                    }
                }
                onEmojiTextChange()
            }
        }

        // Moving focus into the code or password field also recolors the phone underline.
        attachFocusListener(activity.check_code_et)
        attachFocusListener(activity.pwd_et)

        // Prefills the signed-in doctor's phone. The next line forces the neutral color, whatever
        // the phone watcher picked for this value.
        activity.phone_et.setText(DoctorApp.getDoctor().phone)
        activity.phone_line_v.setBackgroundColor(normalLineColor)

        //监听
        activity.pwd_et.textWatch {
            onAfterTextChanged {
                val value = activity.pwd_et.getInputText()
                if (value.contains(" ")) {
                    activity.pwd_et.setText(value.replace(" ".toRegex(), ""))
                    activity.pwd_et.setSelection(activity.pwd_et.getInputText().length)
                }
            }
        }
    }

    // When a field gains focus, a valid phone shows neutral and anything else, including a short
    // number, shows the error color. When it loses focus, the rules match the phone watcher.
    // Nothing happens once the activity is null.
    private fun attachFocusListener(textView: EditText) {
        textView.setOnFocusChangeListener { _, hasFocus ->
            activity?.apply {
                val value = phone_et.text?.toString() ?: ""
                if (hasFocus) {
                    if (value.length == 11) {
                        when (value[0].toString()) {
                            "1" -> phone_line_v.setBackgroundColor(normalLineColor)
                            else -> phone_line_v.setBackgroundColor(errorLineColor)
                        }
                    } else {
                        phone_line_v.setBackgroundColor(errorLineColor)
                    }
                } else {
                    if (value.length == 11) {
                        when (value[0].toString()) {
                            "1" -> phone_line_v.setBackgroundColor(themeColor)
                            else -> phone_line_v.setBackgroundColor(errorLineColor)
                        }
                    } else if (value.length > 11) {
                        phone_line_v.setBackgroundColor(errorLineColor)
                    } else {
                        phone_line_v.setBackgroundColor(normalLineColor)
                    }
                }
            }
        }
    }


    // Removes five fixed cache keys plus every key containing the consult prefix. The logout event
    // is reported only for a doctor account, but the app logout always runs.
    private fun logoutAndClearCache() {
        //清缓存信息
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("ONLINE_CHOOSE_MEDICINE_DEFAULT_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("ONLINE_CHOOSE_MEDICINE_INTERROGATION_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("WECHAT_ONLINE_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("SECRETE_SP_V2")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeKey("TEMPLATE_EDIT_SP")
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME).removeIfKeyMatch { key -> key.contains("ONLINE_CHOOSE_MEDICINE_COME_FROM_PATIENT_CONSULT_SP_") }

        //退出
        val doctor = DoctorApp.getDoctor()
        if (doctor.isDoctor) {
            KwEvent.onEventLogout()
        }
        DoctorApp.getInstance().logout()
    }

    // First access creates the CountdownUtil through countdownUtilLazy.
    private fun getCountdownUtil(): CountdownUtil {
        return countdownUtilLazy.value
    }

    // True only for exactly 11 characters whose first is "1". For example, "23800000000" and
    // "1380000000" are both false. It also returns false when the activity is null.
    internal fun isPhoneValid(): Boolean {
        activity?.apply {
            val value = phone_et.text?.toString() ?: ""
            if (value.length == 11) {
                return when (value[0].toString()) {
                    "1" -> true
                    else -> false
                }
            }
        }
        return false
    }

    // Stops if check() fails. On success, a non-null doctor account is logged out with its cache
    // cleared, a non-null non-doctor closes the screen, and a null doctor also closes it but with
    // the re-login toast. On error, only the loading indicator is hidden.
    @OnClick(R.id.commit_tv)
    fun commit() {
        if (!check()) {
            return
        }
        showLoading()
        val mobile = activity.phone_et.getInputText()
        val verify = activity.check_code_et.getInputText()
        val newPwd = activity.pwd_et.getInputText()
        DoctorHttp.api().resetPwd(mobile, verify, newPwd)
            .compose(netTransformer())
            .doOnSubscribe { showLoading() }
            .subscribe(simpleNetAction {
                onSuccess {
                    hideLoading()
                    val doctor = DoctorApp.getDoctor()
                    doctor?.let {
                        if (it.isDoctor) {
                            toast("密码修改成功，请重新登陆")
                            logoutAndClearCache()
                        } else {
                            toast("密码修改成功")
                            decorated?.finish();
                        }
                    } ?: let {
                        toast("密码修改成功，请重新登陆")
                        decorated?.finish();
                    }
                }
                onError {
                    hideLoading()
                }
            })
    }

    // Does nothing when the phone is invalid, with no toast.
    @OnClick(R.id.get_check_code_tv)
    fun getCheckCode() {
        if (isPhoneValid()) {
            showLoading()
            DoctorHttp.api().getForgetPwdCode(activity.phone_et.getInputText())
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        activity?.let {
                            toast("验证码发送成功")
                            // The label is set to "60s" right away, so it is correct before the
                            // first tick arrives.
                            getCountdownUtil().start(60)
                            it.code_count_down_tv.text = "60s"
                            it.get_check_code_tv.gone()
                            it.code_count_down_tv.show()
                        }
                    }
                    // Hides the loading indicator whether the request succeeds or fails.
                    onFinish {
                        hideLoading()
                    }
                })
        }
    }

    // Checks in a fixed order: phone present, phone format, code present, then password length.
    // Only the first failure is toasted. The length bounds are inclusive, so 6 and 12 characters
    // pass while 5 or 13 fail.
    private fun check(): Boolean {
        val phone = activity.phone_et.getInputText()
        val checkCode = activity.check_code_et.getInputText()
        val pwd = activity.pwd_et.getInputText()
        when {
            !CheckUtils.isAvailable(phone) -> {
                toast("请输入手机号码")
                return false
            }
            !isPhoneValid() -> {
                toast("请输入正确的手机号码")
                return false
            }
            !CheckUtils.isAvailable(checkCode) -> {
                toast("请输入验证码")
                return false
            }
            pwd.length < 6 || pwd.length > 12 -> {
                toast("请输入6-12位新密码")
                return false
            }
            else -> return true
        }
    }
}
