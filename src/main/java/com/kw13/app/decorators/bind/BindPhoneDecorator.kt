/*
 * Binds a phone number to an account identified by an open id passed in the screen's arguments,
 * then completes login. onViewCreated reads that id, wires three input listeners that recolour the
 * phone underline, toggle a match icon and enable the login button, and attaches click handlers. A
 * code request swaps the get-code button for a countdown label driven by the lazily built
 * countdownUtil, which swaps it back at zero. A successful bind posts a bus event and hands the
 * returned Login to LoginUtil, with a loading indicator shown for the length of each request.
 */
package com.kw13.app.decorators.bind

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenlenix.app.DLog
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.network.NetFailureAction
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.login.LoginUtil
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.toast
import com.kw13.app.model.response.Login
import com.kw13.app.util.CountdownUtil
import com.kw13.app.view.OnlyPhoneNumberEditText
import com.kw13.app.view.dialog.AgreementDialogF
import com.kw13.lib.base.BusinessActivity

import rx.Observer

class BindPhoneDecorator : TitleDecorator() {

    /**
     * Resolved once from the application context when the decorator is constructed, so it does not
     * depend on the activity being attached yet.
     */
    private val themeColor = ContextCompat.getColor(DoctorApp.getInstance(), R.color.theme)
    /**
     * The hex literal exceeds Int range, so Kotlin types it as Long; toInt keeps the same 32-bit
     * ARGB pattern that setBackgroundColor expects.
     */
    private val defaultLineColor = 0xFFEEF2F1.toInt()
    private val errorLineColor = 0xFFEF5353.toInt()

    override fun getLayoutId(): Int{
        return R.layout.activity_bind_phone
    }

    override fun getTitle(): String {
        return  "绑定手机号"
    }
    /**
     * Read from the arguments under the key OPEN_ID and later force-unwrapped by both the code
     * request and the bind call.
     */
    private var open_id : String ? = null
    override fun onDestroy() {
        super.onDestroy()
        // Releases the countdown helper together with the screen so its timer stops calling back
        // into views.
        countdownUtil.release()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         open_id = bundleArgs?.getString("OPEN_ID")
        // A missing or unavailable id shows a failure toast and closes the activity.
        if (!CheckUtils.isAvailable(open_id)) {
            ToastUtils.show("微信登录失败")
            activity.finish()
        }
        listenPhoneLineColor(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et), activity.findViewById<View>(R.id.code_phone_line))
        listenPhoneAddText(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et), activity.findViewById<ImageView>(R.id.code_phone_match), activity.findViewById<View>(R.id.code_phone_line))
        listenPhoneAndSecondInputAddText(activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et), activity.findViewById<EditText>(R.id.code_get_code_et), activity.findViewById<TextView>(R.id.code_login_tv))
        // The code request runs only for a phone accepted by isValidPhone; otherwise a toast asks
        // for a correct number and nothing is sent.
        activity.findViewById<TextView>(R.id.code_get_code_tv).onClick {
            val phone = activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).text.toString()
            if (isValidPhone(phone)) {
                sendCheckCode(phone,open_id!!)
            } else {
                toast("请输入正确的手机号")
            }
        }

        activity.findViewById<TextView>(R.id.code_login_tv).onClick {
            // The agreement checkbox is checked before anything else, so with it unticked no bind
            // request is made and the keyboard is hidden so the long toast stays visible.
            if (!activity.findViewById<CheckBox>(R.id.cbAgree).isChecked) {
                ToastUtils.showLong("请同意并勾选“快问用户协议”")
                SoftInputUtils.hideSoftInput()
            } else {
                val phoneEt = activity.findViewById<OnlyPhoneNumberEditText>(R.id.code_phone_et).text.toString()
                val codeEt = activity.findViewById<EditText>(R.id.code_get_code_et).text.toString()
                bindPhoneAndLogin(phoneEt,codeEt,open_id!!)
            }
        }
        activity.findViewById<TextView>(R.id.protocol_tv).onClick {
            val agreementDialogF = AgreementDialogF()
            agreementDialogF.show(decorated.supportFragmentManager)
        }
        activity.findViewById<TextView>(R.id.ys_tv).onClick {
            SimpleWebViewDecorator.openYs(decorated)
        }
    }

    /**
     * Recolours the underline only when focus changes, using the same length and prefix rules as
     * the text watcher below but without touching the match icon.
     */
    private fun listenPhoneLineColor(phoneEt: EditText, line: View) {
        phoneEt.setOnFocusChangeListener { v, hasFocus ->
            if (activity != null) {
                val phone = phoneEt.text?.toString() ?: ""
                // Exactly 11 digits starting with 1 gives the theme colour, 11 digits with another
                // first digit or more than 11 gives the error colour, and anything shorter stays
                // neutral, so a partly typed number is never flagged.
                if (phone.length == 11) {
                    if (phone[0].toString() == "1") {
                        line.setBackgroundColor(themeColor)
                    } else {
                        line.setBackgroundColor(errorLineColor)
                    }
                } else if (phone.length > 11) {
                    line.setBackgroundColor(errorLineColor)
                } else {
                    line.setBackgroundColor(defaultLineColor)
                }
            }
        }
    }

    /**
     * Runs after every edit, so the underline colour and the match icon always reflect the current
     * text; for example 13800000000 shows the icon and 23800000000 hides it with the error colour.
     */
    private fun listenPhoneAddText(phoneEt: EditText, check: View, line: View) {
        phoneEt.textWatch {
            onAfterTextChanged {
                if (activity != null) {
                    val phone = phoneEt.text?.toString() ?: ""
                    if (phone.length == 11) {
                        if (phone[0].toString() == "1") {
                            line.setBackgroundColor(themeColor)
                            check.show()
                        } else {
                            line.setBackgroundColor(errorLineColor)
                            check.hide()
                        }
                    } else if (phone.length > 11) {
                        line.setBackgroundColor(errorLineColor)
                        check.hide()
                    } else {
                        line.setBackgroundColor(defaultLineColor)
                        check.hide()
                    }
                }
            }
        }
    }

    /**
     * Both fields share one check so editing either one re-evaluates whether the login button can
     * be pressed.
     */
    private fun listenPhoneAndSecondInputAddText(phoneEt: EditText, secondEt: EditText, loginBtnTv: TextView) {

        fun judge() {
            if (activity != null) {
                val phone = phoneEt.text?.toString() ?: ""
                val second = secondEt.text?.toString() ?: ""
                // The code field only needs to be non-empty; its length and content are left to
                // the server.
                loginBtnTv.isEnabled = isValidPhone(phone) && second.isNotEmpty()
            }
        }

        phoneEt.textWatch { onAfterTextChanged { judge() } }
        secondEt.textWatch { onAfterTextChanged { judge() } }
    }

    /**
     * Valid means exactly 11 characters with 1 as the first; other characters are not checked
     * here.
     */
    fun isValidPhone(s: String): Boolean {
        return s.length == 11 && s[0].toString() == "1"
    }
    /**
     * Built on first use, so the helper and its callback are created with the activity in place.
     */
    private val countdownUtil by lazy {
        CountdownUtil(activity).apply {
            onTimeChange = {
                if (activity != null) {
                    activity.findViewById<TextView>(R.id.code_second_tv).text = "${it}s"
                    // At zero the get-code button returns and the seconds label is hidden, which
                    // reverses the swap made after a successful send.
                    if (it == 0) {
                        activity.findViewById<TextView>(R.id.code_get_code_tv).show()
                        activity.findViewById<TextView>(R.id.code_second_tv).gone()
                    }
                }
            }
        }
    }

    /**
     * Sends the mobile number together with the open id; loading is hidden in onCompleted or
     * onError, whichever ends the stream.
     */
    private fun sendCheckCode(mobile: String,imageCode : String) {
        showLoading()
        DoctorHttp.api().getBindPhoneCheckCode(mobile,imageCode)
                .compose(netLifecycleObserver.normalTransformer())
                .subscribe(object : Observer<JsonDataResponse<Any>?> {
                    override fun onCompleted() {
                        hideLoading()
                    }

                    override fun onError(e: Throwable?) {
                        hideLoading()
                        NetFailureAction().call(e)
                    }

                    override fun onNext(t: JsonDataResponse<Any>?) {
                        // A null body counts as a failure, and a non-success body shows the
                        // server's own error message.
                        if (t == null) {
                            toast("获取验证码失败")
                        } else if (t.isSuccess) {
                            toast("验证码发送成功")
                            // The label is set to 60s right away so the swap does not show an
                            // empty or stale value before the first tick.
                            countdownUtil.start(60)
                            activity.findViewById<TextView>(R.id.code_second_tv).text = "60s"
                            activity.findViewById<TextView>(R.id.code_get_code_tv).gone()
                            activity.findViewById<TextView>(R.id.code_second_tv).show()
                        } else {
                            toast(t.erroMsg)
                        }
                    }
                })
    }
    /**
     * Any non-success response is left to simpleNetAction's default handling, and onFinish hides
     * loading whatever the outcome.
     */
    private fun bindPhoneAndLogin( phone : String, code:String, openId: String) {
        showLoading()
        DoctorHttp.api().bindPhoneAndLogin(phone,code,openId).compose(this.netTransformer<Login>()).subscribe(simpleNetAction {
            onSuccess {
                if(activity != null) {
                    DLog.d("czh", "bind_phone_success")
                    // The event carries no payload; listeners subscribed to this tag only learn
                    // that a bind succeeded.
                    RxBus.get().post("bind_phone_success", "")
                    // The cast assumes the hosting activity is a BusinessActivity; it runs only
                    // while the activity is still attached.
                    LoginUtil.onLoginSuccess(activity as BusinessActivity, it)
                }
            }
            onFinish {
                hideLoading()
            }
        })

    }
}
