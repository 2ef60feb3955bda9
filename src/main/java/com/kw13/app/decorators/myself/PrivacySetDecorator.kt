/*
 * A decorator for the privacy settings screen, opened through a route string. When the settings
 * info arrives, the toggle image's selected state is set from it. A tap sends the opposite Y/N
 * value to the server, and only on success refreshes the cached settings and flips the image. Each
 * onResume shows whether notifications are enabled for this app. That check uses one of two
 * reflection-based methods, chosen by API level, and the two fall back to different answers when
 * reflection fails.
 */
package com.kw13.app.decorators.myself

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.simpleNetAction
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class PrivacySetDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    companion object {
        fun launch(context: Context) {
            IntentUtils.gotoActivity(context, "myself/set/privacy")
        }
    }

    /**
     * These strings are looked up by reflection in isOpAllowedByAppOps. They must match the
     * AppOpsManager method and field names exactly.
     */
    val checkOpName = "checkOpNoThrow"
    val postNotificationOpName = "OP_POST_NOTIFICATION"

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_set
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("隐私设置")
        // Loads asynchronously, so the toggle only reflects enablePresrecco after the settings
        // arrive; until then it keeps the layout's default state.
        ConfigUtils.safeGetSettingInfo(decorated.kwLifecycleObserver) {
            view.findViewById<ImageView>(R.id.ivSelfPrivacy).isSelected =
                    isY(it.privacy.enablePresrecco)
        }
        view.findViewById<ImageView>(R.id.ivSelfPrivacy).onClick {
            toggleSelfPrivacy()
        }
    }

    private fun toggleSelfPrivacy() {
        // The view's selected state is the source of truth here. A selected toggle sends "N", and
        // an unselected one sends "Y".
        val selected = decorated.findViewById<ImageView>(R.id.ivSelfPrivacy).isSelected
        val value = if (selected) "N" else "Y"
        DoctorHttp.api()
                .setSetting("enable_pres_reco", value)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction {
                    // The image flips only after the server accepts the change. On error the
                    // loading indicator is hidden and the toggle stays as it was.
                    onSuccess {
                        hideLoading()
                        ConfigUtils.refreshSetting(decorated.kwLifecycleObserver)
                        decorated.findViewById<ImageView>(R.id.ivSelfPrivacy).isSelected = !selected
                    }
                    onError {
                        hideLoading()
                    }
                })
    }

    @SuppressLint("DiscouragedPrivateApi")
    private fun areNotificationsEnabled(context: Context): Boolean {
        val mAppOps = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val appInfo = context.applicationInfo
        val packageName = context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val appOpsClass: Class<*> = mAppOps::class.java
            val sServiceField = appOpsClass.getDeclaredMethod("getService")
            sServiceField.isAccessible = true
            val service = sServiceField.invoke(mAppOps)
            val method = service::class.java.getDeclaredMethod("areNotificationsEnabledForPackage", String::class.java, Int::class.javaPrimitiveType)
            method.isAccessible = true
            return method.invoke(service, packageName, uid) as Boolean

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 检查通知栏权限是否开启
     * true 已开启
     * false 未开启
     */
    private fun isNotificationEnabled(context: Context): Boolean {
        // On O and later the NotificationManager service check is used; older versions use the
        // AppOps check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            areNotificationsEnabled(context)
        } else isOpAllowedByAppOps(context)

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the label updates after the user returns from changing
        // system settings.
        decorated.findViewById<TextView>(R.id.tvPrivacyState).text = if (isNotificationEnabled(decorated)) "已开启" else "未开启"
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun isOpAllowedByAppOps(context: Context): Boolean {
        var result = false
        val mAppOps: AppOpsManager? = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val packageName = context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val appOpsClass: Class<*>? = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass!!.getMethod(checkOpName, Integer.TYPE, Integer.TYPE, String::class.java)
            val opPostNotificationValue = appOpsClass.getDeclaredField(postNotificationOpName)// 协议中的字段
            // The field is static, so the argument passed to get is ignored as the receiver.
            val value = opPostNotificationValue.get(Int::class.java) as Int
            result = checkOpNoThrowMethod.invoke(mAppOps, value, uid, packageName) as Int == AppOpsManager.MODE_ALLOWED

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
