/*
 * Shows a reminder dialog, at most once per day for each check type, when the app's notifications
 * are switched off. Each type has its own preference key and tip text; the key stores when the
 * dialog was last shown. Choosing the confirm button opens the system notification settings page
 * for the app; choosing cancel runs the optional ignore callback. check returns false only when
 * the daily check runs and finds notifications disabled; a skipped check and enabled notifications
 * both return true.
 */
package com.kw13.app.util

import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.zenlenix.app.BaseActivity
import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.PreferencesUtils2
import com.kw13.app.DoctorApp
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick

class AppNotificationUtil {

    companion object {
        const val messageTip = "您会错过很多患者的咨询请求，请务必开启推送消息提醒"
        const val interrogationTip = "您的消息通知未开启，打开通知可以更及时收到患者的呼叫提醒"

        /**
         * Preference keys that hold the millisecond timestamp of the last reminder; 0 means the
         * reminder has never been shown.
         */
        const val msgCheckTimeKey = "sp_msg_check_notify_time"
        const val intCheckTimeKey = "sp_int_check_notify_time"

        fun check(activity: BaseActivity, type: NotificationCheckType, ignoreCallBack: (() -> Unit)? = null): Boolean {
            // Picks the preference key and the tip text in one step from the check type.
            val (sp,tip) = when (type) {
                NotificationCheckType.Message -> msgCheckTimeKey to messageTip
                NotificationCheckType.Interrogation -> intCheckTimeKey  to interrogationTip
            }

            val lastTipCheckTime = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).getLong(sp, 0)
            // 判断是否从未提示过或距上次提示已过一天
            val isNeedCheck =  (lastTipCheckTime == 0L || DateUtils.getOffectDay(System.currentTimeMillis(), lastTipCheckTime) > 0)
            if (isNeedCheck){
                val notifyEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
                if (!notifyEnabled){
                    DialogFactory.confirm(
                        activity.supportFragmentManager, "提示", tip, "稍后开启", "去设置",false,
                        object : OnOkCancelClick {
                            override fun onCancel() {
                                ignoreCallBack?.invoke()
                            }

                            override fun onOk() {
                                val intent = Intent()
                                // Tries the per-app notification settings screen first, passing
                                // the package and uid under several extra keys; if starting it
                                // throws, the same intent is switched to the app details screen.
                                try {
                                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                    intent.putExtra("package", DoctorApp.getInstance().packageName)
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", DoctorApp.getInstance().packageName)
                                    intent.putExtra("android.provider.extra.CHANNEL_ID", DoctorApp.getInstance().applicationInfo.uid)
                                    intent.putExtra("app_package", DoctorApp.getInstance().packageName)
                                    intent.putExtra("app_uid", DoctorApp.getInstance().applicationInfo.uid)
                                    activity.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                    intent.data = Uri.fromParts("package", DoctorApp.getInstance().packageName, null)
                                    activity.startActivity(intent)
                                }
                            }
                        }
                    )
                    // The timestamp is saved as soon as the dialog is shown, before the user
                    // chooses, and only when notifications were found off; while they stay
                    // enabled, every call checks again.
                    PreferencesUtils2.getDefaultSp(DoctorApp.getInstance()).putLong(sp,System.currentTimeMillis())
                }
                return notifyEnabled
            }

            return true
        }
    }

    enum class NotificationCheckType{
        Message, Interrogation
    }
}
