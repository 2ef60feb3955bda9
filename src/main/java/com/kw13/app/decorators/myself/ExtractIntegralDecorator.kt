/*
 * Lets the doctor withdraw points. On view creation the input hint shows the doctor's current
 * credit. commit checks that the input is not empty and that the parsed amount is at least 1, then
 * submits the amount. After success an alert is shown, and closing it returns the amount to the
 * caller with RESULT_OK and finishes. start opens this screen for a result with
 * REQUEST_EXTRACT_INTEGRAL.
 */
package com.kw13.app.decorators.myself

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import butterknife.OnClick
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.lib.view.dialog.DialogFactory

class ExtractIntegralDecorator : TitleDecorator() {
    override fun getLayoutId(): Int {
        return R.layout.activity_extract_integral
    }

    override fun getTitle(): String {
        return "提现"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val doctor = DoctorApp.getDoctor()
        // The hint is the fixed prefix followed by the credit value; a credit of 50 gives
        // "可提积分50".
        activity.findViewById<EditText>(R.id.input_integral_et).hint = "可提积分" + doctor.credit

    }

    @OnClick(R.id.commit_tv)
    fun commit() {
        var value: String = SafeValueUtils.getString(activity.findViewById<EditText>(R.id.input_integral_et))
        // Empty input stops here with a toast, before any parsing or network call.
        if (!CheckUtils.isAvailable(value)) {
            ToastUtils.show("提取金额不能为空！")
            return
        }
        var value1: Float = SafeValueUtils.toFloat(value)
        // An amount under 1 is rejected with a toast, so "0.5" stops here while "1" is sent.
        if (value1 < 1.0f) {
            ToastUtils.show("提取金额不能小于1！")
            return
        }
        showLoading()
        DoctorHttp.api()
            .extractIntegral(value1)
            .compose(netTransformer())
            .subscribe(object : SimpleNetAction<Any?>() {
                // Hides loading before the base class handles the error.
                override fun onError(e: Throwable?) {
                    hideLoading()
                    super.onError(e)
                }

                override fun onSuccess(obj: Any?) {
                    hideLoading()
                    // The result is delivered only when the alert's button is clicked, not when
                    // the request succeeds.
                    DialogFactory.alert(decorated.supportFragmentManager, "您的提取积分申请提交成功，我们将尽快进行审核",
                        View.OnClickListener {
                            var i = Intent()
                            // The amount is stored as a Float, so the caller must read a float
                            // extra under RESULT.
                            i.putExtra(RESULT, value1)
                            decorated.setResult(Activity.RESULT_OK, i)
                            decorated.finish()
                        })
                }
            })
    }

    companion object {
        /**
         * The caller must compare against this code in its result handling to recognise this
         * screen's result.
         */
        const val REQUEST_EXTRACT_INTEGRAL = 8192
        const val RESULT: String = "result"

        fun start(activity: Activity) {
            activity.gotoActivityForResult("myself/integral_extract", REQUEST_EXTRACT_INTEGRAL)
        }
    }
}
