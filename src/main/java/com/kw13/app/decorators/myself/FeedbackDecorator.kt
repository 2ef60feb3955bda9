/*
 * Backs a feedback screen: clicking the commit view reads the input field and, if CheckUtils
 * accepts the text, submits it tagged "Android" through DoctorHttp while a loading state is shown.
 * On success an alert appears whose dismissal finishes the host activity. On rejected input an
 * alert explains the problem and nothing is sent. onCreate also tints the navigation bar with the
 * window background color.
 */
package com.kw13.app.decorators.myself

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import butterknife.OnClick

import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.lib.view.dialog.DialogFactory

/**
 * 意见反馈
 */
class FeedbackDecorator : TitleDecorator() {

    @OnClick(R.id.commit_tv)
    fun commit() {
        val activity = activity
        val inputEt = activity.findViewById<EditText>(R.id.input_et)
        val content = inputEt.text.toString()
        // Empty or otherwise unavailable text never reaches the network; the else branch only
        // shows an alert.
        if (CheckUtils.isAvailable(content)) {
            showLoading()
            DoctorHttp.api()
                .submitAdvice(content, "Android")
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<Any>() {
                    override fun onError(e: Throwable) {
                        // Loading is hidden here after the parent error handling; onSuccess below
                        // does not call hideLoading itself.
                        super.onError(e)
                        hideLoading()
                    }

                    override fun onSuccess(data: Any?) {
                        val context: FragmentActivity = decorated
                        // The click callback ignores the clicked view and finishes the activity,
                        // so the screen closes only after the user acknowledges the alert.
                        DialogFactory.alert(
                            context.supportFragmentManager,
                            "我们已经收到您的反馈，谢谢"
                        ) { _: View? -> decorated.finish() }
                    }
                })
        } else {
            val context: FragmentActivity = decorated
            DialogFactory.alert(context.supportFragmentManager, "反馈内容不能为空")
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun getTitle(): String {
        return "意见反馈"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = ContextCompat.getColor(activity, R.color.window_bg_theme)
        UserWindowCompat(activity).setNavigationBarColor(color)
    }
}
