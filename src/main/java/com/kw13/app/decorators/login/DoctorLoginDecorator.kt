/*
 * Runs a doctor login screen with two modes, SMS code and password, plus WeChat login.
 * onViewCreated wires focus and text listeners that recolor the underline below each phone field,
 * toggle a match icon, and enable each login button only for an 11-digit number starting with 1
 * plus a non-empty second field. The phone of the last successful code or password login is kept
 * in default shared preferences and prefilled on the next visit. Each login path first requires
 * the agreement checkbox, and RxBus registration made in onViewCreated is undone in onDestroy,
 * where events from registration or phone binding close the activity.
 */
package com.kw13.app.decorators.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.network.NetFailureAction
import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.inputText
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.toast
import com.kw13.app.util.AgreementDialogUtil
import com.kw13.app.util.CountdownUtil
import com.kw13.app.util.disableCopyAndPast
import com.kw13.app.view.OnlyPhoneNumberEditText
import com.kw13.app.view.dialog.AgreementDialogF
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.wxapi.WXHelper
import rx.Observer

/**
 * Decorator that supplies the login layout and receives WeChat authorization codes through
 * weixinLogin.
 */
class DoctorLoginDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.WeixinLoginInstigator {
    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_login
    }

    /**
     * Preference key written by codeLogin and pwdLogin after success and read in onViewCreated for
     * prefill.
     */
    private val preLoginPhoneKey = "pre_login_phone"

    override fun onPreCreate() {
        super.onPreCreate()
        // Sets the inherited buriedName after the base pre-create step has run.
        buriedName = "login"
    }

    /**
     * Resolved from the application instance when the object is constructed, so it does not need
     * an attached activity.
     */
    private val themeColor: Int = ContextCompat.getColor(DoctorApp.getInstance(), R.color.theme)
    /**
     * The hex literal exceeds Int range and is typed as Long; toInt keeps the same ARGB bits as a
     * negative Int.
     */
    private val grayColor: Int = 0xFFEEF2F1.toInt()
    /**
     * Assigned in the init block at the end of the class; initializers run in declaration order,
     * so the value exists before any listener can fire.
     */
    private val errorColor: Int


    /**
     * Colors a phone field's underline while it has focus: longer than 11 characters is error,
     * shorter is gray, exactly 11 is theme color when it starts with 1 and error otherwise; losing
     * focus always resets to gray. For example "13800001111" focused gives theme color,
     * "23800001111" gives error.
     */
    private fun bindFocusBackground(text: EditText, line: View) {
        text.setOnFocusChangeListener { _, hasFoc ->
            activity ?: return@setOnFocusChangeListener
            if (hasFoc) {
                val st = text.text?.toString() ?: ""
                if (st.length != 11) {
                    if (st.length > 11) {
                        line.setBackgroundColor(errorColor)
                    } else {
                        line.setBackgroundColor(grayColor)
                    }
                } else {
                    if (st[0].toString() == "1") {
                        line.setBackgroundColor(themeColor)
                    } else {
                        line.setBackgroundColor(errorColor)
                    }
                }
            } else {
                line.setBackgroundColor(grayColor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for the two @Subscribe handlers below; paired with unregister in onDestroy.
        RxBus.get().register(this)
        // WeChat answers through WXEntryActivity; the host hands the code on to weixinLogin.
        activity.findViewById<View>(R.id.wx_login_tv).setOnClickListener { WXHelper.auth() }
        // Each phone field gets a focus listener here and a text watcher below; the code and
        // password fields get their own focus listeners that color the phone line instead.
        bindFocusBackground(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et), activity.findViewById<View>(R.id.code_phone_line))
        bindFocusBackground(activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et), activity.findViewById<View>(R.id.pwd_phone_line))
        bindPhoneInputWatch(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et), activity.findViewById<ImageView>(R.id.code_phone_match), activity.findViewById<View>(R.id.code_phone_line))
        bindPhoneInputWatch(activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et), activity.findViewById<ImageView>(R.id.pwd_phone_match), activity.findViewById<View>(R.id.pwd_phone_line))
        // These watchers are registered before the prefill below, so setting the saved phone runs
        // through them and can enable the button at once.
        bindLoginButtonEnable(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et), activity.findViewById<EditText>(R.id.code_get_code_et), activity.findViewById<TextView>(R.id.code_login_tv))
        bindLoginButtonEnable(activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et), activity.findViewById<EditText>(R.id.pwd_pwd_et), activity.findViewById<TextView>(R.id.pwd_login_tv))
        bindPhoneFocusColor(activity.findViewById<EditText>(R.id.code_get_code_et), activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et), activity.findViewById<ImageView>(R.id.code_phone_match), activity.findViewById<View>(R.id.code_phone_line))
        bindPhoneFocusColor(activity.findViewById<EditText>(R.id.pwd_pwd_et), activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et), activity.findViewById<ImageView>(R.id.pwd_phone_match), activity.findViewById<View>(R.id.pwd_phone_line))
        // Applied only to the password field.
        activity.findViewById<EditText>(R.id.pwd_pwd_et).disableCopyAndPast()

        // Both forms receive the same saved phone, with the cursor placed after the last
        // character.
        val preLoginPhone = PreferencesUtils2.getDefaultSp(activity).getString(preLoginPhoneKey)
        if (CheckUtils.isAvailable(preLoginPhone)) {
            activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).setText(preLoginPhone)
            activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).setSelection(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).length())

            activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et).setText(preLoginPhone)
            activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et).setSelection(activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et).length())
        }

        // strip spaces typed into the password field
        activity.findViewById<EditText>(R.id.pwd_pwd_et).textWatch {
            onAfterTextChanged {
                val text = activity.findViewById<EditText>(R.id.pwd_pwd_et).inputText
                if (text.contains(" ")) {
                    // setText fires this watcher again; the second pass finds no space, so it
                    // stops. The cursor then goes to the end, e.g. "ab c" becomes "abc" with the
                    // cursor at 3.
                    val tmp = text.replace(" ".toRegex(), "")
                    activity.findViewById<EditText>(R.id.pwd_pwd_et).setText(tmp)
                    activity.findViewById<EditText>(R.id.pwd_pwd_et).setSelection(activity.findViewById<EditText>(R.id.pwd_pwd_et).inputText.length)
                }
            }
        }

        // Runs after all views are bound, using the decorated host.
        AgreementDialogUtil.checkAndShowAgreementDialog(decorated)
    }

    /**
     * Listener sits on the code or password field but judges the phone text. On gaining focus any
     * length other than 11 is error with the icon hidden, so leaving the phone at 10 digits turns
     * the line red; on losing focus the rules match bindPhoneInputWatch.
     */
    private fun bindPhoneFocusColor(text: EditText, phone: EditText, reg: View, line: View) {
        text.setOnFocusChangeListener { _, hasFoc ->
            activity ?: return@setOnFocusChangeListener
            val st = phone.text?.toString() ?: ""
            if (hasFoc) {
                if (st.length != 11) {
                    line.setBackgroundColor(errorColor)
                    reg.hide()
                } else {
                    val ch = st[0]
                    if (ch.toString() == "1") {
                        line.setBackgroundColor(grayColor)
                        reg.show()
                    } else {
                        line.setBackgroundColor(errorColor)
                        reg.hide()
                    }
                }
            } else {
                if (st.length != 11) {
                    if (st.length > 11) {
                        line.setBackgroundColor(errorColor)
                        reg.hide()
                    } else {
                        line.setBackgroundColor(grayColor)
                        reg.hide()
                    }
                } else {
                    if (st[0].toString() == "1") {
                        line.setBackgroundColor(themeColor)
                        reg.show()
                    } else {
                        line.setBackgroundColor(errorColor)
                        reg.hide()
                    }
                }
            }
        }
    }

    /**
     * Re-evaluates after every edit: under 11 characters gray, over 11 error, exactly 11 starting
     * with 1 theme color with the icon shown, otherwise error; the icon is shown only in the valid
     * case.
     */
    private fun bindPhoneInputWatch(phone: EditText, reg: View, line: View) {
        phone.textWatch { onAfterTextChanged {
            activity ?: return@onAfterTextChanged
            val st = phone.text?.toString() ?: ""
            if (st.length != 11) {
                if (st.length > 11) {
                    line.setBackgroundColor(errorColor)
                    reg.hide()
                } else {
                    line.setBackgroundColor(grayColor)
                    reg.hide()
                }
            } else {
                if (st[0].toString() == "1") {
                    line.setBackgroundColor(themeColor)
                    reg.show()
                } else {
                    line.setBackgroundColor(errorColor)
                    reg.hide()
                }
            }
        } }
    }

    /**
     * Both watchers call the same check, so the button follows whichever field changed last:
     * enabled only when isValidPhone passes on the phone text and the second field is non-empty.
     */
    private fun bindLoginButtonEnable(phone: EditText, code: EditText, btn: TextView) {
        fun action() {
            activity ?: return
            val codeStr = phone.text?.toString() ?: ""
            val codeStr3 = code.text?.toString() ?: ""
            btn.isEnabled = (isValidPhone(codeStr) && codeStr3.isNotEmpty())
        }
        phone.textWatch { onAfterTextChanged { action() } }
        code.textWatch { onAfterTextChanged { action() } }
    }


    /**
     * Starts in code mode; each toggle below acts only when the mode actually changes.
     */
    private var isCodeLoginMode = true
    /**
     * Hides the password form and forgot-password link, shows the code form, and makes the code
     * title larger and darker than the password title.
     */
    @OnClick(R.id.title_login_code) fun changeCodeLogin() {
        if (isCodeLoginMode == false) {
            activity.findViewById<LinearLayout>(R.id.pwd_login_ll).gone()
            activity.findViewById<TextView>(R.id.forget_pwd_tv).gone()
            activity.findViewById<LinearLayout>(R.id.code_login_ll).show()
            activity.findViewById<TextView>(R.id.code_login_tv).show()
            activity.findViewById<TextView>(R.id.pwd_login_tv).hide()
            activity.findViewById<TextView>(R.id.title_login_code).setTextColor(Color.parseColor("#1A1A1A"))
            activity.findViewById<TextView>(R.id.title_login_pwd).setTextColor(Color.parseColor("#666666"))
            activity.findViewById<TextView>(R.id.title_login_code).setTextSize(24f)
            activity.findViewById<TextView>(R.id.title_login_pwd).setTextSize(18f)

            isCodeLoginMode = true
        }
    }

    /**
     * Mirror of changeCodeLogin: shows the password form and forgot link, and the password title
     * takes the 24/18 size and color emphasis.
     */
    @OnClick(R.id.title_login_pwd) fun changePwdLogin() {
        if (isCodeLoginMode == true) {
            activity.findViewById<LinearLayout>(R.id.code_login_ll).gone()
            activity.findViewById<TextView>(R.id.forget_pwd_tv).show()
            activity.findViewById<LinearLayout>(R.id.pwd_login_ll).show()
            activity.findViewById<TextView>(R.id.pwd_login_tv).show()
            activity.findViewById<TextView>(R.id.code_login_tv).hide()

            activity.findViewById<TextView>(R.id.title_login_pwd).setTextColor(Color.parseColor("#1A1A1A"))
            activity.findViewById<TextView>(R.id.title_login_code).setTextColor(Color.parseColor("#666666"))
            activity.findViewById<TextView>(R.id.title_login_pwd).setTextSize(24f)
            activity.findViewById<TextView>(R.id.title_login_code).setTextSize(18f)
            isCodeLoginMode = false
        }
    }

    /**
     * Checks only length and the first character: "13812345678" passes, "23812345678" and
     * "1381234567" fail.
     */
    fun isValidPhone(phone: String)= if (phone.length == 11) {
        phone[0].toString() == "1"
    } else {
        false
    }

    /**
     * Requests a code only when LoginUtil.tipPhoneError returns true for the code-form phone.
     */
    @OnClick(R.id.code_get_code_tv) fun getCheckCode() {
         if (LoginUtil.tipPhoneError(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).inputText)) {
            DoctorHttp.api().getLoginCheckCode(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).inputText).compose(getNetLifecycleObserver().normalTransformer()).subscribe(object : Observer<JsonDataResponse<Any>> {
                override fun onError(e: Throwable?) {
                    NetFailureAction().call(e)
                    hideLoading()
                }
                override fun onCompleted() {}
                // A null response or a failure each hide loading themselves; a failure whose
                // response marks the number as unregistered also opens registration with the phone
                // prefilled.
                override fun onNext(it: JsonDataResponse<Any>?) {
                    if (it == null) {
                        toast("获取验证码失败")
                        hideLoading()
                        return
                    }
                    if (it.isSuccess) {
                        toast("验证码发送成功")
                        // First use of countdownUtil creates it; the label is set to 60s right
                        // away and the get-code button is swapped for the seconds label.
                        countdownUtil.start(60)

                        activity.findViewById<TextView>(R.id.code_second_tv).setText("60s")
                        activity.findViewById<TextView>(R.id.code_get_code_tv).gone()
                        activity.findViewById<TextView>(R.id.code_second_tv).show()
                        hideLoading()
                    } else {
                        toast(it.erroMsg)
                        hideLoading()
                        if (!it.isRegister) {
                            val bundle = Bundle()
                            bundle.putString("phone", activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).inputText)
                            activity.gotoActivity("register_doctor", bundle)
                        }
                    }
                }


            })
        }
    }



    // 确定倒计时组件，用于倒计时作用
    private val countdownUtil: CountdownUtil by lazy {
        // Lazily built; each tick writes the remaining seconds to the label, and at 0 the get-code
        // button returns and the label is hidden. onDestroy's release call creates it if no code
        // was requested.
        CountdownUtil(activity).apply {
            onTimeChange = {
                if (activity != null) {
                    activity.findViewById<TextView>(R.id.code_second_tv).setText("${it}s")
                    if (it == 0) {
                        activity.findViewById<TextView>(R.id.code_get_code_tv).show()
                        activity.findViewById<TextView>(R.id.code_second_tv).gone()
                    }
                }
            }
        }
    }

    /**
     * Blocked until the agreement box is checked, in which case a toast appears and the keyboard
     * is hidden.
     */
    @OnClick(R.id.code_login_tv) fun codeLogin() {
        if (!activity.findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            ToastUtils.showLong("请同意并勾选“快问用户协议”")
            SoftInputUtils.hideSoftInput()
            return
        }
        showLoading("登录中...")
        // The phone is read before the request so the value saved on success is the one actually
        // sent.
        val phone = activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).inputText
        DoctorHttp.api().codeLogin(phone, activity.findViewById<EditText>(R.id.code_get_code_et).inputText).compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                activity ?: return@onSuccess
                // Saving here is what makes onViewCreated prefill this number next time.
                PreferencesUtils2.getDefaultSp(activity).putString(preLoginPhoneKey, phone)
                LoginUtil.onLoginSuccess(activity, it)
            }
            onFinish {
                hideLoading()
            }
        })
    }

    /**
     * Same flow as codeLogin, but reads both fields through SafeValueUtils and calls the password
     * login endpoint.
     */
    @OnClick(R.id.pwd_login_tv) fun pwdLogin() {
        if (!activity.findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            ToastUtils.showLong("请同意并勾选“快问用户协议”")
            SoftInputUtils.hideSoftInput()
            return
        }
        showLoading("登录中...")
        val user = SafeValueUtils.getString(activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et))
        DoctorHttp.api().login(user, SafeValueUtils.getString(activity.findViewById<EditText>(R.id.pwd_pwd_et))).compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                activity ?: return@onSuccess
                PreferencesUtils2.getDefaultSp(activity).putString(preLoginPhoneKey, user)
                LoginUtil.onLoginSuccess(activity, it)
            }
            onFinish {
                hideLoading()
            }
        })
    }


    /**
     * Opens registration without a phone, unlike the unregistered branch in getCheckCode.
     */
    @OnClick(R.id.register_doctor) fun registerDoctor() {
        activity ?: return
        gotoActivity("register_doctor")
    }

    /**
     * The icon's selected state records whether the password is visible: unselected switches to
     * plain text, selected back to masked, and the state is flipped after each tap.
     */
    @OnClick(R.id.pwd_pwd_mystery) fun changePwdMystery() {
        activity ?: return
        if (!activity.findViewById<ImageView>(R.id.pwd_pwd_mystery).isSelected) {
            activity.findViewById<EditText>(R.id.pwd_pwd_et).transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            activity.findViewById<EditText>(R.id.pwd_pwd_et).transformationMethod = PasswordTransformationMethod.getInstance()
        }
        activity.findViewById<EditText>(R.id.pwd_pwd_et).postInvalidate()
        activity.findViewById<ImageView>(R.id.pwd_pwd_mystery).isSelected = !activity.findViewById<ImageView>(R.id.pwd_pwd_mystery).isSelected
        // Keeps the cursor after the last character once the display mode changes.
        activity.findViewById<EditText>(R.id.pwd_pwd_et).setSelection(activity.findViewById<EditText>(R.id.pwd_pwd_et).length())

    }

    /**
     * Passes the password-form phone to the forgot-password screen only when isValidPhone accepts
     * it.
     */
    @OnClick(R.id.forget_pwd_tv) fun forgetPwd() {
        activity ?: return
        val bundle = Bundle()
        val inputText = activity.findViewById<OnlyPhoneNumberEditText>(R.id.pwd_phone_et).inputText
        if (isValidPhone(inputText)) {
            bundle.putString("phone", inputText)
        }
        activity.gotoActivity("forget_pwd", bundle)
    }

    @OnClick(R.id.to_ys) fun toYs() {
        SimpleWebViewDecorator.openYs(decorated)
    }

    @OnClick(R.id.to_protocol) fun toProtocol() {
        // Shows the agreement dialog fragment on the decorated host's fragment manager.
        AgreementDialogF().show(decorated.supportFragmentManager)
    }


    /**
     * Requires the agreement box like the other logins; on success it logs in only when both user
     * and token are present, otherwise it opens phone binding with the WeChat code under OPEN_ID.
     */
    override fun weixinLogin(code: String?) {
        if (!activity.findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            ToastUtils.showLong("请同意并勾选“快问用户协议”")
            SoftInputUtils.hideSoftInput()
            return
        }
        showLoading("登录中...")
        DoctorHttp.api().wxLogin(code).compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                if (it.user != null && it.token != null) {
                    LoginUtil.onLoginSuccess(activity, it)
                } else {
                    val bundle = Bundle()
                    bundle.putString("OPEN_ID", code)
                    activity.gotoActivity("bind/phone", bundle)
                }
            }
            onFinish {
                hideLoading()
            }
        })
    }

    /**
     * Posted on the bind_phone_success tag; the login screen finishes once binding succeeds, and
     * the string payload is not used.
     */
    @Subscribe(tags=[Tag("bind_phone_success")])
    fun onBindPhoneSuccess(ignore: String) {
        if (activity == null) {
            return
        }
        activity.finish()
    }

    /**
     * Same as onBindPhoneSuccess for the register_success tag.
     */
    @Subscribe(tags=[Tag("register_success")])
    fun onRegisterSuccess(ignore: String) {
        if (activity == null) {
            return
        }
        activity.finish()
    }

    /**
     * Unregisters from RxBus so the subscribers stop receiving events, then releases the
     * countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        countdownUtil.release()
    }

    /**
     * Runs after every property initializer above, completing errorColor.
     */
    init {
        errorColor = 0xFFEF5353.toInt()
    }
}
