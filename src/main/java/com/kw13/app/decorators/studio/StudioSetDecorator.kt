/*
 * Shows the studio settings screen and keeps its switches and labels in step with the studio
 * configuration held on the server. Each time the screen starts, refreshConfig fetches the
 * configuration through StudioConfigManager, caches it in studioConfig and repaints every row from
 * it. Most switch handlers read the icon's current selected state, send the opposite value through
 * setSetButton, and on success fetch the configuration again, so the icons always reflect what the
 * server stored. The WIN input switch is the exception: it lives only in local shared preferences.
 * Navigation handlers open other screens and pass parts of the cached configuration, or empty
 * defaults if no configuration has loaded yet.
 */
package com.kw13.app.decorators.studio

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import butterknife.OnClick

import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.window.UserWindowCompat
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.decorators.prescription.special.StudioConfigManager
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.getBoolResult
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safeToInt
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.response.StudioConfig
import com.kw13.app.util.PriceConfigUtil
import com.kw13.lib.utils.buried.BuriedManager

class StudioSetDecorator : TitleDecorator() {

    /**
     * Null until the first refreshConfig callback runs, then replaced by each later fetch;
     * handlers that need it fall back to defaults or do nothing while it is null.
     */
    private var studioConfig: StudioConfig? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_studio_set
    }

    override fun getTitle(): String {
        return "工作室设置"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = ContextCompat.getColor(activity, R.color.window_bg_theme)
        UserWindowCompat(activity).setNavigationBarColor(color)
    }

    override fun onStart() {
        super.onStart()
        // Refreshing in onStart rather than onCreate means edits made on the sub-screens opened
        // below show up when the user returns here.
        refreshConfig()
    }

    @OnClick(R.id.assistant_setting)
    fun toAssistantSetting() {
        val b = studioConfig?.doctorHelper
        // Clicks are ignored until a configuration with a doctorHelper has loaded; refreshConfig
        // also hides this row when doctorHelper is null.
        if (b != null) {
            AssistantSetDecorator.launch(getDecorated(),
                    b.scheduleAdd, b.announcementRelease,
                    b.studioSetting, b.showDoctorHelper)
        }
    }

    @OnClick(R.id.cannot_search)
    fun changeDidNotSearchState() {
        // The icon is selected when searching is off (showCanSearch inverts canSearch), so a
        // selected icon sends "Y" to allow searching again and an unselected one sends "N" to
        // block it.
        val v = if (activity.findViewById<ImageView>(R.id.cannot_search_iv).isSelected) "Y"
        else "N"
        DoctorHttp.api().setSetButton("can_search", v)
                .doOnSubscribe {
                    showLoading()
                }
                .compose(netTransformer())
                .subscribe(hideLoadingNetAction {
                    // "N" means the user just turned on "cannot search", which is the only branch
                    // that also fires the KwEvent.
                    if (v.isY().not()) {
                        KwEvent.onEvent("open_did_not_search", null)
                        BuriedManager.onClickEven("a2024")
                    } else {
                        BuriedManager.onClickEven("a2025")
                    }
                    // The icon is not flipped locally; the new state comes only from this
                    // re-fetch, so a failed request leaves the old state on screen.
                    refreshConfig()
                })
    }

    @OnClick(R.id.decode)
    fun changeDecode() {
        // Same pattern as the search switch but not inverted: selected means pres_secret is on, so
        // clicking sends the opposite value.
        val v = if (activity.findViewById<ImageView>(R.id.decode_iv).isSelected) "N"
        else "Y"
        DoctorHttp.api().setSetButton("pres_secret", v)
                .doOnSubscribe {
                    showLoading()
                }
                .compose(netTransformer())
                .subscribe(hideLoadingNetAction { refreshConfig() })
    }

    @OnClick(R.id.constraint)
    fun changeConstraint() {
        val v = if (activity.findViewById<ImageView>(R.id.constraint_iv).isSelected) "N"
        else "Y"
        DoctorHttp.api().setSetButton("is_force_perfect_info", v)
                .doOnSubscribe {
                    showLoading()
                }
                .compose(netTransformer())
                .subscribe(hideLoadingNetAction { refreshConfig() })
    }


    @OnClick(R.id.inquiry_auto_close_info)
    fun toAutoClose() {
        activity.gotoActivity("studio/close_inquiry")
    }


    @OnClick(R.id.inquiry_price)
    fun toOnlineInquiryPrice() {
        gotoActivity("studio/schedule_online_set")
    }

    @OnClick(R.id.offline_return_visit)
    fun toOfflineInquiryPrice() {
        // Before the first fetch completes, a fresh config with an empty AppointmentConfig is
        // passed so the next screen still receives a "bean" argument.
        val bean = studioConfig ?: StudioConfig().apply {
            appointmentCfg = StudioConfig.AppointmentConfig()
        }
        activity.gotoActivity("studio/schedule_offline_set", bundleOf("bean" to bean.appointmentCfg))
    }

    @OnClick(R.id.prescribe_price)
    fun toPrescribePrice() {
        // Same fallback as the offline visit row, but for the prescribing config.
        val bean = studioConfig ?: StudioConfig().apply {
            prescribeCfg = StudioConfig.PrescribeConfig()
        }
        activity.gotoActivity("studio/prescribe_set", bundleOf("bean" to bean.prescribeCfg))
    }

    @OnClick(R.id.automatic_reply)
    fun toAutoReply() {
        val bean = studioConfig?.autoReply.getBoolResult()
        activity.gotoActivity("studio/auto_reply", bundleOf("auto_reply" to bean))
    }


    @OnClick(R.id.automatic_follow_up)
    fun toFollowUp() {
        // Selected means auto follow-up is on; clicking sends the opposite, and only turning it on
        // ("Y") fires the open_follow event.
        val v = if (activity.findViewById<ImageView>(R.id.automatic_follow_up_iv).isSelected) "N"
        else "Y"
        DoctorHttp.api().setSetButton("auto_follow", v)
                .doOnSubscribe {
                    showLoading()
                }
                .compose(netTransformer())
                .subscribe(hideLoadingNetAction {
                    if (v.isY()) {
                        KwEvent.onEvent("open_follow", null)
                        BuriedManager.onClickEven("a2034") // 开启自动随访  "a2034"
                    }
                    refreshConfig()
                })
    }

    @OnClick(R.id.ivEvaluate)
    fun changeEvaluate() {
        val v = if (activity.findViewById<ImageView>(R.id.ivEvaluate).isSelected) "N"
        else "Y"
        DoctorHttp.api().setSetButton("open_patient_comment", v)
                .doOnSubscribe {
                    showLoading()
                }
                .compose(netTransformer())
                .subscribe(hideLoadingNetAction {
                    // Unlike the other switches, the refresh starts before the analytics event,
                    // but the icon still changes only when the re-fetch finishes.
                    refreshConfig()
                    if (v.isY()) {
                        BuriedManager.onClickEven("a2098") // 开启后台客户评价   "a2098"
                    } else {
                        BuriedManager.onClickEven("a2099") // 关闭后台客户评价   "a2099"
                    }
                })
    }

    @OnClick(R.id.win_holder)
    fun changeWin() {
        // This switch never reaches the server: it reads the cached flag (default false), stores
        // its inverse, and updates the icon at once.
        val openWinInput = PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                .getBoolean("winInput", false)
        PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                .putBoolean("winInput", !openWinInput)
        activity.findViewById<ImageView>(R.id.win_iv).isSelected = !openWinInput
        if (!openWinInput) {
            BuriedManager.onClickEven("a2093") // WIN键开启    "a2093", "WIN键开启"
        } else {
            BuriedManager.onClickEven("a2092") // WIN键关闭    "a2092", "WIN键关闭"
        }
    }

    private fun refreshConfig() {
        // Shows loading and hides it only inside the callback, so the indicator stays up until the
        // configuration arrives.
        showLoading()
        StudioConfigManager.refreshStudioConfig(netLifecycleObserver) {
            hideLoading()
            studioConfig = it
            showAutoCloseDuration(it.autoCloseDuration)
            showAutoReply(it.autoReply)
            showAutoFollow(it.autoFollow)
            showCanSearch(it.canSearch)
            showPresSecret(it.presSecret)
            showForcePerfectInfo(it.isForcePerfectInfo)
            showOpenPatientComment(it.openPatientComment)
            // The WIN state is read from preferences rather than from the fetched config, because
            // changeWin stores it only locally.
            showWinInput(PreferencesUtils2.getSp(activity, PreferencesUtils2.CACHE_NAME)
                    .getBoolean("winInput", false))

            PriceConfigUtil.updatePriceConfig(it)
            if (it.doctorHelper == null) {
                // The row is only ever hidden here, never shown again, so once it is gone it stays
                // gone for the life of this screen.
                activity.findViewById<RelativeLayout>(R.id.assistant_setting).gone()
            }
        }
    }

    // Turns a duration in seconds into hour/minute/second text
    private fun formatDuration(duration: String?): String {
        // Null or empty means no auto-close is set and shows "从不"; any exception while converting
        // also ends at that same text.
        if (duration.isNullOrEmpty()) return "从不"
        try {
            val sec = duration.safeToInt()
            // Example: 3725 gives hour 1, minute (3725-3600)/60 = 2, second 5, so the text is
            // "1小时2分钟5秒".
            val hour = sec / 3600
            val minute = (sec - hour * 3600) / 60
            val second = sec - hour * 3600 - minute * 60

            var str = ""
            if (hour != 0) str += hour.toString() + "小时"
            if (minute != 0) str += minute.toString() + "分钟"
            // When there are hours and seconds but zero minutes, "0分" is inserted to keep the
            // units readable. For example, 3605 becomes "1小时0分5秒". A value of 0 adds no parts and
            // returns an empty string.
            if (second != 0) str += if (minute == 0 && hour != 0) "0分" + second.toString() + "秒" else second.toString() + "秒"
            return str
        } catch (e: Exception) {
        }
        return "从不"
    }

    private fun showAutoCloseDuration(duration: String?) {
        val str = formatDuration(duration)
        // The label is grey when auto-close is off ("从不") and green for any other text.
        if (str == "从不") {
            activity.findViewById<TextView>(R.id.inquiry_auto_close).setTextColor(Color.parseColor("#666666"))
        } else {
            activity.findViewById<TextView>(R.id.inquiry_auto_close).setTextColor(Color.parseColor("#69B991"))
        }
        activity.findViewById<TextView>(R.id.inquiry_auto_close).text = str
    }

    private fun showAutoReply(b: String?) {
        // Anything that isY does not accept, null included, shows as closed in grey.
        if (b.isY()) {
            activity.findViewById<TextView>(R.id.automatic_reply_tv).text = "已开启"
            activity.findViewById<TextView>(R.id.automatic_reply_tv).setTextColor(Color.parseColor("#69B991"))
        } else {
            activity.findViewById<TextView>(R.id.automatic_reply_tv).text = "已关闭"
            activity.findViewById<TextView>(R.id.automatic_reply_tv).setTextColor(Color.parseColor("#666666"))
        }
    }

    private fun showAutoFollow(v: String?) {
        activity.findViewById<ImageView>(R.id.automatic_follow_up_iv).isSelected = v.isY()
    }

    private fun showCanSearch(v: String?) {
        // Inverted on purpose: the row is labelled as "cannot search", so it is selected when
        // canSearch is not "Y".
        activity.findViewById<ImageView>(R.id.cannot_search_iv).isSelected = v.isY().not()
    }

    private fun showPresSecret(v: String?) {
        activity.findViewById<ImageView>(R.id.decode_iv).isSelected = v.isY()
    }

    private fun showForcePerfectInfo(v: String?) {
        activity.findViewById<ImageView>(R.id.constraint_iv).isSelected = v.isY()
    }

    private fun showOpenPatientComment(v: String?) {
        activity.findViewById<ImageView>(R.id.ivEvaluate).isSelected = v.isY()
    }

    private fun showWinInput(v: Boolean) {
        val clyWinHolder = activity.findViewById<ConstraintLayout>(R.id.clyWinHolder)
        val doctor = DoctorApp.getDoctor()

        // The WIN row is visible only when a doctor is logged in and isDoctor is true; the icon
        // state is set either way.
        clyWinHolder.setVisible(
                doctor != null && doctor.isDoctor())
        activity.findViewById<ImageView>(R.id.win_iv).isSelected = v
    }


    companion object {
        fun start(context: Context) {
            // Opens this screen by its route; the caller supplies any Context that gotoActivity
            // accepts.
            context.gotoActivity("studio/set")
        }
    }
}
