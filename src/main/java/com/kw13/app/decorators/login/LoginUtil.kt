/*
 * Validates phone-number input and runs the shared steps after a successful login. tipPhoneError
 * shows a toast and returns false for blank or malformed numbers. onLoginSuccess records the login
 * with the application, then refreshes configuration tied to the activity's lifecycle observer.
 * Only when that refresh calls back does it pick the next screen by the user's role and finish the
 * login activity.
 */
package com.kw13.app.decorators.login

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.global.KwEvent
import com.kw13.app.model.response.Login
import com.kw13.lib.SingleTaskActivity
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.utils.IntentUtils

object LoginUtil {
    fun tipPhoneError(phone: String): Boolean {
        val showPhoneError = {
            ToastUtils.show("请填写正确的手机号码")
        }
        if (phone.trim().isEmpty()) {
            showPhoneError()
            return false
        }
        // matches needs the whole string to be 1 followed by ten digits: "13800138000" passes,
        // "1380013800" fails, and surrounding spaces also fail because the trim above only feeds
        // the blank check.
        if (phone.matches(Regex("1\\d{10}")).not()) {
            showPhoneError()
            return false
        }
        return true
    }


    /***
     * 登录成功公用函数
     * @param activity BusinessActivity?
     * @param login Login
     */
    fun onLoginSuccess(activity: BusinessActivity?, login: Login) {
        // With no activity nothing is recorded or navigated.
        if (activity == null) return

        DoctorApp.getInstance().onLoginSuccess(login)

        /// refresh config
        ConfigUtils.refreshConfig(observer = activity.kwLifecycleObserver, businessActivity = activity) {

            //// 跳转到主页
            if (login.user != null) {
                if (login.user.isDoctor) {
                    if (CheckUtils.isAvailable(login.userId)) {
                        KwEvent.onEventLogin(login.userId)
                    }
                    IntentUtils.gotoActivity(activity, "main", SingleTaskActivity::class.java)
                } else if (login.user.hasStudioSet().not()) {
                    ///////////没有工作室状态
                    IntentUtils.gotoActivity(activity, "assistant/mainWithSingle")
                } else {
                    IntentUtils.gotoActivity(activity, "assistant/main")
                }

                // Finishing happens only inside the non-null user branch, so with a null user the
                // login screen stays open.
                activity.finish()
            }
        }
    }
}
