/*
 * Handles incoming push messages by their numberId: some raise a shared unread counter and the
 * launcher badge, and others cancel the notification they name. When a push is opened, toPager
 * goes to the quick-answer screen or to a home screen picked by the current user's role. If that
 * routing throws, it falls back to the home screen.
 */
package com.kw13.app.jpush

import android.app.Activity
import android.app.NotificationManager
import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.kw13.app.DoctorApp
import com.kw13.app.decorators.MainDecorator
import com.kw13.app.decorators.kd.AnswerQuicklyDecorator
import com.kw13.lib.SingleTaskActivity
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.model.PushBean

object JPushForDoctorHelper {
    const val SWITCH_MESSAGE_FRAGMENT = "switch_message_fragment"

    fun onMessageReceive(context: Context, message: PushBean) {
        when (message.numberId) {
            "push_100009", "push_100004", "push_100005", "push_100006", "push_100010", "push_100011", "push_100012", "push_100013" -> {
                // Pre-increments the counter held in MainDecorator and sets the badge to the new
                // value, so a count of 2 becomes 3 and the badge shows 3.
                JPushInterface.setBadgeNumber(context, ++MainDecorator.unReadCountForJPush)
            }
            "push_100100" -> {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(message.notificationId)
            }
            "push_100200" -> {
                // The notification is cancelled only while the app has at least one activity
                // counted.
                if (DoctorApp.getInstance().activityCount > 0) {
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(message.notificationId)
                }
            }
        }
    }

    fun toPager(context: Context?, message: PushBean) {
        // For push_100015 the context is cast to Activity, so a non-Activity context throws
        // ClassCastException and ends up in the catch below.
        try {
            context?.let { ctx ->
                when(message.numberId){
                    "push_100015"->AnswerQuicklyDecorator.start(ctx as Activity, 1)
                    else-> navigateToHomeByRole(ctx, message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The bean is null here, so the role routing gets no numberId to compare.
            context?.let { navigateToHomeByRole(it, null) }
        }
    }

    /**
     * 根据用户角色导航到相应主页
     */
    private fun navigateToHomeByRole(context: Context, bean: PushBean?) {
        // Doctors go to the "main" route in SingleTaskActivity. Other users go to
        // assistant/mainWithSingle when hasStudioSet() is false, and to assistant/main otherwise.
        val doctor = DoctorApp.getDoctor()
        
        if (doctor.isDoctor()) {
            // 用户是医生
            if (bean?.numberId == "push_100200") {
                IntentUtils.gotoActivity(context, "main", SingleTaskActivity::class.java)
            } else {
                IntentUtils.gotoActivity(context, "main", SingleTaskActivity::class.java)
            }
        } else if(!DoctorApp.getDoctor().hasStudioSet()) {
            // 未设置工作室的助理
            IntentUtils.gotoActivity(context, "assistant/mainWithSingle")
        }else{
            //用户是助理
            IntentUtils.gotoActivity(context, "assistant/main")
        }
    }

}
