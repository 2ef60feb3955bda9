/*
 * Runs the screen for a one-to-one video call in two launch modes, "consultation" and
 * "interrogation". onPreCreate reads the bundle, picks the matching call-holder singleton and
 * derives targetId. onViewCreated wires the controls and places the call through bindTargetInfo.
 * While the screen is started, the holder's TRTCState LiveData drives the UI through
 * trtcStateObserver. onStop hands a live call to a floating window or a notification, and RxBus
 * events from that window set flags that the next onStart acts on.
 */
package com.kw13.app.decorators.trtc

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.zenlenix.app.AppManager
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.window.UserWindowCompat
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.InterrogationControlTagActivity
import com.kw13.app.R
import com.kw13.app.VideoTagActivity
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.toast
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.TRTCState
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import kotlinx.android.synthetic.main.activity_video_consultation.view.*

class VideoDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {
    //当前屏幕布局
    private var controlsVisible: Boolean = true
    //当前主副view 的布局
    private var layoutNormal: Boolean = true
    //目标用户信息
    private var targetUserInfo: PatientBean? = null
    //当前启动类型 (问诊 咨询)
    private var launchType: String? = null
    // Created lazily by playCallRingtone and loops the asset ringtone; it is paused on connect and
    // in onStop, and released in onDestroy.
    private var mediaPlayer: MediaPlayer? = null
    // Makes onCallConnected run its layout work once; stopVideoRender clears it so a later onStart
    // rebuilds the connected view after the floating window has taken the video.
    private var connectedViewShown: Boolean = false
    // Set by the floating-window RxBus handlers and consumed by the next onStart, which then ends
    // the call with reason "net" instead of restoring the view.
    private var windowHandUp = false
    // Root view from onViewCreated; every synthetic view lookup goes through it.
    lateinit var container: View
    // Filled in onPreCreate from the target's id (consultation) or patientId (interrogation);
    // while empty, CheckUtils.isAvailable blocks calling and remote rendering.
    private var targetId = ""

    // Shared singleton chosen by launch type, so call state outlives this screen. It is assigned
    // only when bundleArgs is present.
    lateinit var mTRTCCallHolder: BaseTRTCCallHolder

    // Holds one of the JUMP_TO_* values for the last navigation away; onStop compares it with
    // JUMP_TO_PERMISSION, and onStart resets it to -1.
    private var jumpFlag = -1//权限跳转flag

    override fun getLayoutId(): Int = R.layout.activity_video_consultation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view
        // Observed with the activity as lifecycle owner, so timer updates stop with it; the value
        // is force-unwrapped, so null emissions are not expected.
        VideoConnectTimeCount.connectTime.observe(getDecorated(), object : Observer<Long> {
            override fun onChanged(t: Long?) {
                container.tv_time.text = TimeUtils.formatTimeS(t!!)
            }

        })
        // The call is moved to the floating-window service and the screen closes only through the
        // permission-checked callback; the call itself stays in the holder.
        container.iv_window.onClick {
            confirmWindowPermission {
                startFloatingWindow()
                getDecorated().finish()
            }
        }
        container.lly_change_camear.onClick {
            mTRTCCallHolder.switchCamera()
        }
        container.iv_close.onClick {
            endCall()
        }
        // controlsVisible mirrors the panel state, so taps alternate between hide and show.
        container.lly_write.onClick {
            if (controlsVisible) {
                container.lly_control_holder.hide()
            } else {
                container.lly_control_holder.show()
            }
            controlsVisible = !controlsVisible
        }
        // Leaving for support or prescription goes through the overlay check, because onStop then
        // tries to float the call; on failure a dialog offers the overlay settings.
        container.tv_support.onClick {
            checkAndShowWindowPermission {
                jumpFlag = JUMP_TO_SUPPORT
                targetUserInfo?.let {
                    InterrogationSupportDecorator.start(getDecorated(), it)
                }
            }
        }
        container.tv_online_prescription.onClick {
            checkAndShowWindowPermission {
                jumpFlag = JUMP_TO_PRESCRIPTION
                targetUserInfo?.let {
                    // Skips opening a second prescription when the cached sub-data belongs to this
                    // patient and records that one was already issued.
                    val subCacheData = InterrogationDataUtil.instance.interrogationSubCacheData
                    if (subCacheData != null
                            && subCacheData.accountId == it.patientId
                            && subCacheData.subPrescription) {
                        ToastUtils.show("已为患者开了处方")
                    } else {
                        PrescriptionOpenHelper.startDefaultPrescriptionForInterrogation(getDecorated(),
                                targetUserInfo!!,
                                InterrogationControlTagActivity::class.java,
                                DoctorConstants.RequestCode.INTERROGATION_PERSCRIPTION)
                    }
                }
            }
        }
        // A missing target closes the screen at once; bindTargetInfo still runs, but only its
        // clearState call has an effect.
        if (targetUserInfo == null) {
            finishCall()
            ToastUtils.show("目标用户不能为空")
        }
        bindTargetInfo()
    }


    // Resets holder state, then fills the header and sets up the mode. Interrogation hides close
    // and window; consultation shows them and plays the ringtone while waiting. It then places the
    // call, records the target for TRTCRestartVideoUtil and renders the local preview full-screen.
    private fun bindTargetInfo() {
        mTRTCCallHolder.clearState()
        targetUserInfo?.let {
            container.tv_target_name.text = it.name.safeValue("患者")
            val imgAvatar = container.iv_target_img
            imgAvatar.loadImg(it.avatar)
            when (launchType) {
                "interrogation" -> {
                    container.iv_close.setVisible(false)
                    container.iv_window.hide()
                    container.tv_video_desc.text = "视频通话连接中…"
                }
                "consultation" -> {
                    container.iv_close.setVisible(true)
                    container.iv_window.show()
                    container.tv_video_desc.text = "正在等待对方接受邀请…"
                    playCallRingtone()
                }
            }
            // A call is placed only when the holder reports no call in progress and targetId is
            // non-empty.
            if (!mTRTCCallHolder.isOnCalling() && CheckUtils.isAvailable(targetId)) {
                mTRTCCallHolder.call(targetId, netLifecycleObserver)
            }
            TRTCRestartVideoUtil.instance.updateTarget(it, launchType.safeValue(), mTRTCCallHolder.currentDoctorId)
            val mLocalView = container.tvx_big
            mTRTCCallHolder.renderLocalVideo(mLocalView)
        }
    }

    // Maps the holder's numeric state type to screen actions; any type not listed is ignored.
    // Types 2, 3, 6, 1 and -1 close the screen, 4 switches to the connected view, 8 replays the
    // ringtone, 9 ends the call, and 7 depends on the launch type.
    private val trtcStateObserver = Observer<TRTCState> { t ->
        t?.let {
            when (it.type) {
                6, 1 -> {
                    // Example: an interrogation with interrogationTimedOut false gives
                    // finishCall(true), so the finish page opens; after a type-7 timeout the flag
                    // is true and the page is skipped.
                    finishCall(launchType == "interrogation" && !interrogationTimedOut)
                }
                3 -> {
                    toast("患者拒绝接通视频")
                    finishCall()
                }
                2 -> {
                    toast("患者正在通话中,请稍后再试")
                    finishCall()
                }
                4 -> {
                    onCallConnected()
                }
                9 -> {
                    toast("网络异常，请稍后再试")
                    endCall()
                }
                // For interrogation, endCall does not close the screen itself; the error event and
                // the timeout flag are set first so later finishing skips the finish page.
                7 -> {
                    when (launchType) {
                        "consultation" -> {
                            toast("呼叫超时")
                            finishCall()
                        }
                        "interrogation" -> {
                            RxBus.get().post("video_interrogation_error", "")
                            toast("通话连接超时")
                            interrogationTimedOut = true
                            endCall("net")
                        }
                    }
                }
                8 -> {
                    playCallRingtone()
                }
                -1 -> {
                    finishCall()
                }
            }
        }
    }

    // Set by a type-7 state or the window timeout event; it only suppresses the finish page.
    private var interrogationTimedOut = false

    // Builds the player on the first call; later calls only resume it if paused. The asset
    // descriptor is closed once setDataSource has taken it, and exceptions are printed rather than
    // thrown.
    private fun playCallRingtone() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            try {
                val openFd = getDecorated().resources.assets.openFd("usercallmusic.mp3")
                mediaPlayer?.setDataSource(openFd.fileDescriptor, openFd.startOffset, openFd.length)
                openFd.close()
                mediaPlayer?.isLooping = true
                mediaPlayer?.prepare()
                mediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (!mediaPlayer!!.isPlaying) {
                mediaPlayer?.start()
            }
        }
    }

    // Local and remote rendering stop here before the service is started with the same target and
    // mode.
    private fun startFloatingWindow() {
        stopVideoRender()
        targetUserInfo?.let {
            VideoAlertWindowService.start(decorated, it, launchType.safeValue())
        }
    }

    // Shows the connected layout once: it pauses the ringtone, switches the controls for the mode,
    // puts the remote video in the big view, starts the timer and makes the small view swap
    // layouts on tap.
    private fun onCallConnected() {
        if (connectedViewShown) return//如果画面显示了不需要在显示了
        //如果是电话呼入 且电话呼入还在响 则停止响铃
        if (null != mediaPlayer) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
        }
        container.lly_target_info_holder.setVisible(false)
        container.g_connected.setVisible(true)
        container.iv_close.setVisible(true)
        container.tvx_small.setVisible(true)
        container.tv_hand_close_state.text = "挂断"
        when (launchType) {
            "consultation" -> {
                container.lly_write.hide()
                container.iv_window.show()
            }
            "interrogation" -> {
                container.iv_window.hide()
                container.lly_write.show()
                container.lly_control_holder.show()
            }
        }
        if (CheckUtils.isAvailable(targetId)) {
            mTRTCCallHolder.renderRemoteVideo(targetId, container.tvx_big)
        }
        // After 100 ms the local preview is stopped and then rendered again into the small view;
        // the stop must come first.
        container.postDelayed({
            //停掉
            mTRTCCallHolder.stopRenderLocalVideo()
            //再开
            val mLocalView = container.tvx_small
            mTRTCCallHolder.renderLocalVideo(mLocalView)
        }, 100)
        //开始计时
        VideoConnectTimeCount.startCount()
        container.tvx_small.onClick {
            swapVideoLayout()
        }
        connectedViewShown = true
    }

    // Also clears connectedViewShown, so the next onCallConnected rebuilds the views.
    private fun stopVideoRender() {
        mTRTCCallHolder.stopRenderLocalVideo()
        if (CheckUtils.isAvailable(targetId)) {
            mTRTCCallHolder.stopRenderRemoteVideo(targetId)
        }
        connectedViewShown = false
    }

    // The default reason is "normal"; timeout and floating-window paths pass "net". Only
    // consultation stops the timer (when connected) and closes the screen here.
    private fun endCall(reason: String = "normal") {
        // endCall resets the holder, so whether the call was connected is read first.
        val connected = mTRTCCallHolder.isConnected()
        mTRTCCallHolder.endCall(netLifecycleObserver,reason)
        if (launchType == "consultation") {
            if (connected) {
                VideoConnectTimeCount.stopCount()
            }
            finishCall()
        }
    }

    /**
     * 结束当前页面
     */
    private fun finishCall(needShowPage: Boolean = false) {
        // Order: announce completion, clear restart data, open the finish page if asked, reset the
        // holder, stop rendering, then finish the activity.
        RxBus.get().post("video_consultation_complete", "")
        TRTCRestartVideoUtil.instance.clear()
        if (needShowPage) {
            startFinishPage()
        }
        mTRTCCallHolder.clearState()
        stopVideoRender()
        getDecorated().finish()
    }

    private fun startFinishPage() {
        targetUserInfo?.let {
            // More than 10 counts as good; for example, a value of 11 gives true and 10 gives
            // false. It is read before stopCount is called.
            val goodVideo = SafeValueUtils.getLong(VideoConnectTimeCount.connectTime) > 10
            VideoConnectTimeCount.stopCount()
            InterrogationFinishDecorator.start(it, mTRTCCallHolder.currentDoctorId,goodVideo)
        }
    }

    /**
     * 点击小画面切换大小画面
     */
    private fun swapVideoLayout() {
        // Builds full-screen params and 129×212 dp corner params at top-end with 11 dp and 66 dp
        // margins. The view given the corner params is brought to front so it draws over the
        // full-screen one; layoutNormal true means tvx_big is full-screen.
        val param1 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val param2 = FrameLayout.LayoutParams(DisplayUtils.dip2px(activity, 129), DisplayUtils.dip2px(activity, 212))
        param2.gravity = Gravity.END or Gravity.TOP
        param2.marginEnd = DisplayUtils.dip2px(activity, 11)
        param2.topMargin = DisplayUtils.dip2px(activity, 66)
        if (layoutNormal) {
            //交换两个view
            container.tvx_small.layoutParams = param1
            container.tvx_big.layoutParams = param2
            container.tvx_big.bringToFront()
        } else {
            container.tvx_big.layoutParams = param1
            container.tvx_small.layoutParams = param2
            container.tvx_small.bringToFront()
        }
        layoutNormal = !layoutNormal
    }

    // Works only while registered, from onPreCreate until onDestroy; the flag takes effect at the
    // next onStart.
    @Subscribe(tags = [Tag("window_hand_up")])
    fun alertWindowHandUpHandler(actionf: String) {
        windowHandUp = true
    }

    // Like the hang-up handler, it also marks the timeout and posts the error event, so no finish
    // page follows.
    @Subscribe(tags = [Tag("window_hand_up_time_out")])
    fun alertWindowTimeOutHandUpHandler(actionf: String) {
        interrogationTimedOut = true
        windowHandUp = true
        RxBus.get().post("video_interrogation_error", "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK shows a toast; other results and request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DoctorConstants.RequestCode.INTERROGATION_PERSCRIPTION -> {
                    ToastUtils.show("提交成功")
                }
                DoctorConstants.RequestCode.INTERROGATION_SUPPORT -> {
                    ToastUtils.show("保存成功")
                }
            }
        }
    }


    // Always consumes back. Ending needs the dialog confirmation, and for interrogation endCall
    // leaves the screen open.
    override fun onBack(): Boolean {
        DialogFactory.confirm(decorated.supportFragmentManager,
                "您确定要结束视频问诊?") {
            endCall()
        }
        return true
    }

    /**---lifecycle---**/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent before the view is created.
        UserWindowCompat(activity).statusBarTransparent()
    }

    // Only a consultation holder is destroyed; the interrogation holder instance is left as it is.
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        mediaPlayer?.release()
        VideoAlertWindowService.isStart = false
        if (mTRTCCallHolder is ConsultationTRTCCallHolder) {
            mTRTCCallHolder.destory()
        }
    }

    // Registers on RxBus first, and the launch type defaults to "consultation". The holder is
    // initialised once, and only when a doctor id other than -1 is supplied.
    override fun onPreCreate() {
        super.onPreCreate()
        RxBus.get().register(this)
        bundleArgs?.let {
            targetUserInfo = it.getParcelable(PARAM_TARGET_INFO)
            launchType = it.getString(PARAM_LAUNCH_TYPE, "consultation")
            mTRTCCallHolder = if (launchType == "consultation") {
                ConsultationTRTCCallHolder.getInstance()
            } else {
                InterrogationTRTCCallHolder.instance
            }
            if (!mTRTCCallHolder.hasInit()) {
                val doctorId = it.getInt("interrogation_doctor_id", -1)
                if (doctorId != -1)
                    mTRTCCallHolder.init(DoctorApp.getInstance(), doctorId)
            }
        }
        targetUserInfo?.let {
            targetId = if (launchType == "consultation") it.id.safeValue() else it.patientId.safeValue()
        }
    }

    // On becoming visible, the notification and floating window are hidden and state observation
    // starts. A pending window hang-up ends the call and returns. Otherwise: connected restores
    // the connected view; not calling closes the screen (finish page for interrogation); still
    // calling re-renders the local preview full-screen.
    override fun onStart() {
        super.onStart()
        mTRTCCallHolder.hideVideoNotification()
        VideoAlertWindowService.hide(getDecorated())
        jumpFlag = -1
        mTRTCCallHolder.getTRTCState().observe(getDecorated(), trtcStateObserver)
        if (windowHandUp) {
            endCall("net")
            windowHandUp = false
            return
        }
        if (mTRTCCallHolder.isConnected()) {
            onCallConnected()
        } else if (!mTRTCCallHolder.isOnCalling()) {
            // 没有连接 且不是在incall 状态 则为null 状态
            finishCall(launchType == "interrogation")
        } else {
            mTRTCCallHolder.renderLocalVideo(container.tvx_big)
        }
    }

    override fun onStop() {
        super.onStop()
        // Observation stops so state changes while hidden do not touch this UI; onStart re-reads
        // the holder directly.
        mTRTCCallHolder.getTRTCState().removeObserver(trtcStateObserver)
        if (mTRTCCallHolder.isOnCalling()) {
            //尝试启动悬浮窗
            if (!checkAndShowWindowPermission(false, { startFloatingWindow() })) {
                stopVideoRender()
                // No toast when the user went to permission settings from this screen.
                if (jumpFlag != JUMP_TO_PERMISSION) {
                    toast("系统权限不足,视频进入后台,请打开悬浮窗权限")
                }
                targetUserInfo?.let { userInfo ->
                    val topActivity = AppManager.getAppManager().currentActivity()
                    if (topActivity != null) {
                        val callType = launchType.safeValue()
                        val arguments = buildArguments(userInfo, callType, mTRTCCallHolder.currentDoctorId)
                        // The notification reopens VideoTagActivity with the same arguments;
                        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent,
                        // and FLAG_IMMUTABLE keeps them unchanged.
                        val pendingIntent = PendingIntent.getActivity(topActivity, 0, IntentUtils.getIntent(DoctorApp.getInstance(), VideoTagActivity::class.java, "video", arguments), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        mTRTCCallHolder.showVideoNotification(userInfo.name.safeValue("患者"), pendingIntent)
                    } else {
                        mTRTCCallHolder.showVideoNotification(userInfo.name.safeValue("患者"), null)
                    }
                }
            }
        }
        // The ringtone is paused in every case, including when no call is ongoing.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
    }

    //check
    private fun confirmWindowPermission(function: () -> Unit) {
        // Variant without a return value and with a plain confirm dialog; confirming records
        // JUMP_TO_PERMISSION and opens the overlay settings.
        if (!WindowUtils.checkWindowPermission(getDecorated(), { function.invoke() })) {
            DialogFactory.confirm(activity.supportFragmentManager,
                    "请先获取悬浮窗系统权限") {
                jumpFlag = JUMP_TO_PERMISSION
                val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                activity.startActivity(intent)
            }
        }
    }

    // Returns the check result; with showDialog false, a failed check only returns false.
    private fun checkAndShowWindowPermission(showDialog: Boolean = true, function: () -> Unit): Boolean {
        val isSuccess = WindowUtils.checkWindowPermission(getDecorated(), { function.invoke() })
        if (!isSuccess && showDialog) {

            DialogFactory.confirm(activity.supportFragmentManager,
                    "提示",
                    "请先获取悬浮窗系统权限,否则无法正常进行视频问诊", "我知道了", "去设置",
                    object : OnOkCancelClick {
                        override fun onOk() {
                            jumpFlag = JUMP_TO_PERMISSION
                            val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                            activity.startActivity(intent)
                        }

                        override fun onCancel() {}
                    })


        }
        return isSuccess
    }


    companion object {

        /**
         * Uses the same keys that onPreCreate reads, so a screen reopened from start or the
         * notification restores the target, the mode and the doctor id.
         */
        private fun buildArguments(patientBean: PatientBean, callType: String, doctorId: Int): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(PARAM_TARGET_INFO, patientBean)
            bundle.putString(PARAM_LAUNCH_TYPE, callType)
            bundle.putInt("interrogation_doctor_id", doctorId)
            return bundle
        }

        /**
         * Does nothing when there is no current activity; a doctor id of -1 leaves an
         * uninitialised holder uninitialised.
         */
        fun start(targetInfo: PatientBean, type: String, currentDoctorId: Int = -1) {
            val topActivity = AppManager.getAppManager().currentActivity()
            if (topActivity != null) {
                topActivity.startActivity(IntentUtils.getIntent(topActivity, VideoTagActivity::class.java,
                        "video", buildArguments(targetInfo, type, currentDoctorId))
                )
            }
        }

        const val PARAM_TARGET_INFO = "target_info"
        const val PARAM_LAUNCH_TYPE = "launchType"

        //启动处理跳转的flag
        const val JUMP_TO_PERMISSION = 0
        const val JUMP_TO_SUPPORT = 1
        const val JUMP_TO_PRESCRIPTION = 2
    }
}
