/*
 * Shows four on/off switches for an assistant account and saves each change to the server one at a
 * time. launch packs four flag strings into a bundle. onViewCreated turns them into four boolean
 * fields, and updateViews copies those fields onto the selected state of four image views. Each
 * click sends the opposite of that view's current state under its own server key. It flips the
 * matching field and redraws only inside the callback handed to hideLoadingNetAction.
 */
package com.kw13.app.decorators.studio

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import butterknife.OnClick

import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.isY
import com.kw13.lib.decorator.utils.IntentUtils

import kotlinx.android.synthetic.main.activity_assistant_setting.*

class AssistantSetDecorator : TitleDecorator() {

    // These fields hold the state of the switches; views are only ever set from them in
    // updateViews.
    private var appointEnabled = false
    private var noticeEnabled = false
    private var studioEnabled = false
    private var showHelperEnabled = false

    @OnClick(R.id.ivShowHelper)
    fun showHelperCheck() {
        // A selected view sends "N" and an unselected one sends "Y", so a tap asks for the
        // opposite of what is shown.
        updateSetting("show_doctor_helper", if (activity.ivShowHelper.isSelected) "N" else "Y") {
            showHelperEnabled = !showHelperEnabled
            updateViews()
        }
    }

    @OnClick(R.id.iv_studio_setting)
    fun studioCheck() {
        updateSetting("studio_setting", if (activity.iv_studio_setting.isSelected) "N" else "Y") {
            studioEnabled = !studioEnabled
            updateViews()
        }
    }

    @OnClick(R.id.iv_notice)
    fun noticeCheck() {
        updateSetting("announcement_release", if (activity.iv_notice.isSelected) "N" else "Y") {
            noticeEnabled = !noticeEnabled
            updateViews()
        }
    }

    @OnClick(R.id.iv_schedule)
    fun appointCheck() {
        updateSetting("schedule_add", if (activity.iv_schedule.isSelected) "N" else "Y") {
            appointEnabled = !appointEnabled
            updateViews()
        }
    }

    // showLoading runs when the request is subscribed, before it is sent. cb runs through
    // hideLoadingNetAction.
    private fun updateSetting(key: String, value: String, cb: () -> Unit) {
        DoctorHttp.api().setSetButton(key, value)
                .compose(netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(hideLoadingNetAction<String> { cb() })
    }

    //加载、更新界面
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the bundle is null or the key is absent, the value falls back to "N". isY then
        // decides whether the switch starts on.
        appointEnabled = (bundleArgs?.getString(APPOINT_KEY, "N") ?: "N").isY()
        noticeEnabled = (bundleArgs?.getString(NOTICE_KEY, "N") ?: "N").isY()
        studioEnabled = (bundleArgs?.getString(STUDIO_KEY, "N") ?: "N").isY()
        showHelperEnabled = (bundleArgs?.getString(SHOW_HELPER_KEY, "N") ?: "N").isY()

        updateViews()
    }

    // Touches the activity's views, so it can only run once the layout exists, from onViewCreated
    // onward.
    private fun updateViews() {
        activity.iv_schedule.isSelected = appointEnabled
        activity.iv_notice.isSelected = noticeEnabled
        activity.iv_studio_setting.isSelected = studioEnabled
        activity.ivShowHelper.isSelected = showHelperEnabled
    }

    override fun getLayoutId(): Int =
        R.layout.activity_assistant_setting

    override fun getTitle(): String {
        return "助理账号设置"
    }

    companion object {

        const val APPOINT_KEY = "APPOINT"//预约设置
        const val NOTICE_KEY = "NOTICE"//公告通知
        const val STUDIO_KEY = "STUDIO"//门诊设置
        const val SHOW_HELPER_KEY = "SHOWHELPER"//诊疗助手

        /**
         * The four strings become the initial switch states, read back through isY in
         * onViewCreated.
         */
        fun launch(context: Context, appoint: String, notice: String, studio: String, showDoctorHelper: String) {
            IntentUtils.gotoActivity(context, "studio/assistant/set",
                    bundleOf(
                            APPOINT_KEY to appoint,
                            NOTICE_KEY to notice,
                            STUDIO_KEY to studio,
                            SHOW_HELPER_KEY to showDoctorHelper
                    )
            )
        }
    }
}
