/*
 * Shows a complaint screen with five buttons that all run the same action. That action shows a
 * loading indicator and asks the app instance to update the user info. When that finishes, it
 * hides the indicator and shows an alert saying the complaint was submitted. No button-specific
 * data is passed, so the buttons behave the same.
 */
package com.kw13.app.decorators.patient

import android.content.Context
import android.os.Bundle
import android.view.View
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory
import kotlinx.android.synthetic.main.activity_complaint.view.*

class PatientComplaintDecorator : BaseDecorator(),
    Decorator.InstigateGetLayoutId {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        "投诉".apply { decorators.setTitle(this) }

        // All five buttons share one handler, so the app does not record which one was tapped.
        view.tv_btn1.onClick {
            refreshUserInfo()
        }
        view.tv_btn2.onClick {
            refreshUserInfo()
        }
        view.tv_btn3.onClick {
            refreshUserInfo()
        }
        view.tv_btn4.onClick {
            refreshUserInfo()
        }
        view.tv_btn5.onClick {
            refreshUserInfo()
        }
    }

    override fun getLayoutId() = R.layout.activity_complaint

    private fun refreshUserInfo() {
        showLoading()
        // The success and failure callbacks are the same, so the "submitted" alert appears even if
        // the update fails.
        DoctorApp.getInstance().updateUserInfo(netLifecycleObserver, {
            hideLoading()
            showSubmitSuccessDialog()
        }, {
            hideLoading()
            showSubmitSuccessDialog()
        })
    }

    private fun showSubmitSuccessDialog(){
        DialogFactory.alert(decorated.supportFragmentManager,"提示","投诉成功，请等待后台人员审核","知道了")
    }


    companion object {
        /**
         * Opens the screen by its route string and not by a class reference.
         */
        fun start(context: Context) {
            IntentUtils.gotoActivity(context, "patient/complaint")
        }
    }
}
