/*
 * Resets a forgotten password by phone: the user enters a phone number, requests a verification
 * code, then submits phone, code and new password. Text watchers on the three inputs recompute
 * whether the commit button is enabled, while focus and text listeners recolour the line under the
 * phone field and show or hide a match icon. A successful code request starts a 60-second
 * countdown that swaps the request button for a countdown label until it reaches zero. Both
 * network calls show loading first and hide it in onFinish. Every view is reached through the host
 * activity, so most steps expect it to be attached.
 */
package com.kw13.app.decorators.login

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.getInputText
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.toast
import com.kw13.app.util.CountdownUtil

import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdDecorator : TitleDecorator() {
    // Used for the code and password fields, but it always judges the phone field's text, not the
    // given field's. With focus gained, an 11-character number starting with 1 gives validColor
    // and the icon, and anything else gives errorColor. With focus lost, a valid number gives
    // themeColor instead. For example, with "1381234567" (10 characters) in the phone field,
    // gaining focus gives errorColor.
    private fun watchFocus(text: EditText) {
        text.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            activity?.let { act ->
                val text = act.phone_et.text?.toString() ?: ""
                if (hasFocus) {
                    if (text.length == 11) {
                        if (text[0].toString() != "1") {
                            act.phone_line_v.setBackgroundColor(errorColor)
                            act.phone_match_iv.hide()
                        } else {
                            act.phone_line_v.setBackgroundColor(validColor)
                            act.phone_match_iv.show()
                        }
                    } else {
                        act.phone_line_v.setBackgroundColor(errorColor)
                        act.phone_match_iv.hide()
                    }
                } else {
                    // When focus is lost, lengths under 11 are not flagged. Only more than 11
                    // characters, or 11 not starting with 1, give the error colour.
                    if (text.length == 11) {
                        if (text[0].toString() != "1") {
                            act.phone_line_v.setBackgroundColor(errorColor)
                            act.phone_match_iv.hide()
                        } else {
                            act.phone_line_v.setBackgroundColor(themeColor)
                            act.phone_match_iv.show()
                        }
                    } else {
                        if (text.length > 11) {
                            act.phone_line_v.setBackgroundColor(errorColor)
                            act.phone_match_iv.hide()
                        } else {
                            act.phone_line_v.setBackgroundColor(validColor)
                            act.phone_match_iv.hide()
                        }
                    }
                }
            }
        }
    }

    // Read from the application instance at construction, so it does not need the activity to be
    // attached.
    private val themeColor = ContextCompat.getColor(DoctorApp.getInstance(), R.color.theme)
    private val validColor = 0xffeef2f1.toInt()
    private val errorColor = 0xffef5353.toInt()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables commit only when isPhoneValid passes and both the code and the password are
        // non-empty. Each of the three fields calls it after every change.
        val updateCommit = {
            activity?.let { act ->
                val phoneOk = isPhoneValid()
                val kaptcha = act.check_code_et.text?.toString() ?: ""
                val pwd = act.pwd_et.text?.toString() ?: ""
                act.commit_tv.setEnabled(phoneOk && kaptcha.isNotEmpty() && pwd.isNotEmpty())
            }
        }
        activity!!.phone_et.setEnabled(true)
        activity!!.phone_et.textWatch {
            onAfterTextChanged {
                updateCommit()
            }
        }

        activity!!.check_code_et.textWatch {
            onAfterTextChanged {
                updateCommit()
            }
        }

        activity!!.pwd_et.textWatch {
            onAfterTextChanged {
                updateCommit()
            }
        }

        // Gaining focus applies the same colour rule as the phone text watcher below but leaves
        // the icon alone. Losing focus always resets the line to validColor, whatever the content.
        activity!!.phone_et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            activity?.let {
                if (hasFocus) {

                    val text = activity!!.phone_et.text?.toString() ?: ""
                    if (text.length == 11) {
                        if (text[0].toString() != "1") {
                            activity!!.phone_line_v.setBackgroundColor(errorColor)
                        } else {
                            activity!!.phone_line_v.setBackgroundColor(themeColor)
                        }
                    } else {
                        if (text.length > 11) {
                            activity!!.phone_line_v.setBackgroundColor(errorColor)
                        } else {
                            activity!!.phone_line_v.setBackgroundColor(validColor)
                        }
                    }
                } else {
                    activity!!.phone_line_v.setBackgroundColor(validColor)
                }
            }
        }
        // A second watcher on the same field, so each edit runs both this one and updateCommit.
        // For example, "13812345678" gives themeColor with the icon shown, while "23812345678"
        // gives errorColor with the icon hidden.
        activity!!.phone_et.textWatch {
            onAfterTextChanged {
                activity?.let { act ->
                    val text = act.phone_et.text?.toString() ?: ""
                    if (text.length == 11) {
                        if (text[0].toString() != "1") {
                            act.phone_line_v.setBackgroundColor(errorColor)
                            act.phone_match_iv.hide()
                        } else {
                            act.phone_line_v.setBackgroundColor(themeColor)
                            act.phone_match_iv.show()
                        }
                    } else {
                        if (text.length > 11) {
                            act.phone_line_v.setBackgroundColor(errorColor)
                            act.phone_match_iv.hide()
                        } else {
                            act.phone_line_v.setBackgroundColor(validColor)
                            act.phone_match_iv.hide()
                        }
                    }
                }
            }
        }

        watchFocus(activity!!.check_code_et)

        watchFocus(activity!!.pwd_et)
        // Prefills the phone number passed in the arguments. setText fires the watchers registered
        // above, so the line colour and the commit state update at once. The selection then puts
        // the cursor at the end.
        if (bundleArgs != null && bundleArgs.containsKey("phone")) {
            activity!!.phone_et.setText(bundleArgs.getString("phone") ?: "")
            activity!!.phone_et.setSelection(activity!!.phone_et.length())
        }
        // Spaces are stripped from the password as it is typed
        activity!!.pwd_et.textWatch {
            // setText fires this watcher again. On that second pass no space remains, so it stops
            // there. The selection is set again because setText moves the cursor.
            onAfterTextChanged {
                val pwd = activity!!.pwd_et.getInputText()
                if (pwd.contains(" ")) {
                    val newPwd = pwd.replace(" ".toRegex(), "")
                    activity!!.pwd_et.setText(newPwd)
                    activity!!.pwd_et.setSelection(activity!!.pwd_et.getInputText().length)
                }
            }
        }
    }

    // Returns true only when the activity is attached and the text has exactly 11 characters with
    // '1' first. Characters after the first are not checked, so "1abcdefghij" passes.
    fun isPhoneValid(): Boolean {
        activity?.let { act ->
            val text = act.phone_et.text?.toString() ?: ""
            if (text.length == 11) {
                return text[0].toString() == "1"
            } else return false
        }
        return false
    }

    @OnClick(R.id.get_check_code_tv)
    fun getCheckCode() {
        val phone = activity!!.phone_et.getInputText()

        // The code is requested only when LoginUtil.tipPhoneError returns true for the entered
        // number.
        if (LoginUtil.tipPhoneError(phone)) {
            showLoading()
            DoctorHttp.api().getForgetPwdCode(activity!!.phone_et.getInputText())
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    // The label is set to "60s" right away so it shows before the countdown's
                    // first tick.
                    onSuccess {
                        activity?.let { act ->
                            toast("验证码发送成功")
                            countdownUtil.start(60)
                            act.code_count_down_tv.text = "60s"
                            act.get_check_code_tv.gone()
                            act.code_count_down_tv.show()
                        }
                    }
                    onFinish {
                        hideLoading()
                    }
                })
        }
    }

    // Lazy, so it is built on the first successful code request, while the activity exists. Each
    // tick writes the remaining seconds to the label. At 0 it shows the request button again and
    // hides the label.
    private val countdownUtil by lazy {
        CountdownUtil(activity).apply {
            onTimeChange = { time ->
                if (activity != null) {
                    activity!!.code_count_down_tv.text = "${time}s"
                    if (time == 0) {
                        activity!!.get_check_code_tv.show()
                        activity!!.code_count_down_tv.gone()
                    }
                }
            }
        }
    }


    @OnClick(R.id.commit_tv)
    fun commit() {
        // The request is sent without checking the fields here. The button's enabled state, kept
        // by updateCommit, is what limits when this runs.
        showLoading()
        val phone = activity!!.phone_et.getInputText()
        val checkCode = activity!!.check_code_et.getInputText()
        val newPwd = activity!!.pwd_et.getInputText()
        DoctorHttp.api().resetPwd(phone, checkCode, newPwd)
            .compose(netTransformer())
            .subscribe(simpleNetAction {
                // On success the user is told the password changed, and the host activity is
                // closed.
                onSuccess {
                    activity?.let { 
                        toast("密码修改成功")
                        it.finish()
                    }
                }
                onFinish {
                    hideLoading()
                }
            })
    }

    // Layout inflated for this screen; its views are what the synthetic activity properties above
    // resolve to.
    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun getTitle(): String {
        return "忘记密码"
    }
}
