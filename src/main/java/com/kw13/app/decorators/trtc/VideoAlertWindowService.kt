/*
 * Shows an active video call in a small draggable overlay window that floats above other apps.
 * Callers send intents through the companion helpers; onStartCommand copies the extras into
 * fields, derives remoteUserId, and handleControlCommand either removes the overlay or, when a
 * call holder reports an active call, checks the overlay permission after a one-second delay and
 * adds the view. While the overlay is shown, trtcStateObserver reacts to call-state codes by
 * showing toasts, rendering connected video, removing the window or finishing the consultation.
 * removeWindow stops observing and resets hasShowWindow, callRendered and remoteUserId, so a later
 * show starts from a clean state. windowLayoutParams is built in onCreate, and showWindow needs
 * it.
 */
package com.kw13.app.decorators.trtc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import com.zenlenix.app.AppManager
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.InterrogationControlTagActivity
import com.kw13.app.R
import com.kw13.app.VideoTagActivity
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.TRTCState
import com.tencent.rtmp.ui.TXCloudVideoView

class VideoAlertWindowService : LifecycleService() {
    /**
     * Separates taps from drags. DOWN records the start point and time, MOVE shifts the window by
     * the change since the previous event and clamps it to the screen, and UP counts a short
     * gesture with little movement as a click.
     */
    inner class WindowOnTouchListener : View.OnTouchListener {

        private var lastRawX = 0
        private var lastRawY = 0
        private var downRawX = 0
        private var downTime: Long = 0
        val minX: Int = 0
        val minY: Int = 0
        /**
         * The bounds subtract the window's 120dp by 210dp size, so the whole window stays on
         * screen. For example, a 1080px-wide screen at density 3 gives maxX = 1080 - 360 = 720.
         * The bounds are computed when the listener is created, once per showWindow.
         */
        val maxX: Int =
                DisplayUtils.getScreenWidth(this@VideoAlertWindowService) - DisplayUtils.dip2px(
                        this@VideoAlertWindowService,
                        120
                )
        val maxY: Int =
                this@VideoAlertWindowService.resources.displayMetrics.heightPixels - DisplayUtils.dip2px(
                        this@VideoAlertWindowService,
                        210
                )

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(
                v: View?,
                event: MotionEvent?
        ): Boolean {
            event?.apply {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // lastRawX and lastRawY are updated on every MOVE to give incremental
                        // deltas, while downRawX stays fixed for the click test on UP.
                        lastRawX = rawX.toInt()
                        lastRawY = rawY.toInt()
                        downRawX = rawX.toInt()
                        downTime = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_UP -> {
                        val durationMillis: Long =
                                System.currentTimeMillis() - downTime //按下到抬起的持续时间
                        // A click needs at most 5px of horizontal travel and at most 300ms of
                        // press time; vertical travel is not checked. For example, DOWN at x=400
                        // and UP at x=403 after 200ms is a click.
                        val isClick = Math.abs(rawX.toInt() - downRawX) <= 5 && durationMillis <=
                                300
                        if (isClick) {
                            onWindowClicked()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // These locals shadow the event's Float rawX and rawY with Int values.
                        val rawX = this.rawX.toInt()
                        val rawY = this.rawY.toInt()
                        var movedX = rawX - lastRawX
                        var movedY = rawY - lastRawY
                        Log.i(LOG_TAG, "movedX:$movedX-----movedY:$movedY")
                        lastRawX = rawX
                        lastRawY = rawY
                        // Clamp example: with x at 700 and movedX of +50, layoutX is 750, which is
                        // above maxX of 720, so the window stops at 720.
                        var layoutX = windowLayoutParams.x + movedX
                        var layoutY = windowLayoutParams.y + movedY
                        if (layoutX < minX) {
                            layoutX = minX
                        } else if (layoutX > maxX) {
                            layoutX = maxX
                        }
                        if (layoutY < minY) {
                            layoutY = minY
                        } else if (layoutY > maxY) {
                            layoutY = maxY
                        }
                        windowLayoutParams.x = layoutX
                        windowLayoutParams.y = layoutY
                        Log.i(
                                LOG_TAG,
                                "layoutX:" + windowLayoutParams.x + "-----layoutY:" + windowLayoutParams.y
                        )
                        //update window
                        window.updateViewLayout(v, windowLayoutParams)
                    }
                }
            }
            // Returning true for every event keeps the MOVE and UP events coming to this listener
            // after DOWN.
            return true
        }
    }

    private lateinit var window: WindowManager
    private lateinit var windowLayoutParams: WindowManager.LayoutParams
    private lateinit var displayView: View
    /**
     * This is chosen again on every CONTROL_SHOW command, and later methods use whichever holder
     * was chosen last.
     */
    private lateinit var mTRTCCallHolder: BaseTRTCCallHolder


    private lateinit var mHandler: Handler
    private var patient: PatientBean? = null
    private var launchType: String? = null
    /**
     * An empty value means there is no peer to render. It is reset to empty in removeWindow and
     * set again only when an intent carries a patient.
     */
    private var remoteUserId: String = ""
    private var control: String? = null
    /**
     * This stops repeated connected-state events from rendering the video again and restarting the
     * connect timer.
     */
    private var callRendered: Boolean = false

    /**
     * Time of the last accepted click, used for a one-second debounce.
     */
    private var lastClickTime: Long = 0

    companion object {

        @SuppressLint("StaticFieldLeak")
        const val LOG_TAG = "VideoAlertWindow"
        const val EXTRA_TARGET_USER_INFO = "targetUserInfo"
        const val EXTRA_LAUNCH_TYPE = "launchType"
        const val EXTRA_CONTROL = "control"
        const val CONTROL_SHOW = "control_show"
        const val CONTROL_HIDE = "control_hide"

        // 是否正在 start or running
        private var running: Boolean = false

        // 是否已成功添加 WindowView
        var hasShowWindow = false

        /**
         * Hiding sends a command instead of stopping the service, so the service keeps running and
         * can be shown again.
         */
        fun hide(context: Context) {
            val intent = Intent()
            intent.setClass(context, VideoAlertWindowService::class.java)
            intent.putExtra(
                    EXTRA_CONTROL,
                    CONTROL_HIDE
            )
            context.startService(intent)
        }

        /**
         * The cast succeeds only if PatientBean implements Parcelable at runtime. onStartCommand
         * reads the value back with getParcelableExtra.
         */
        fun start(
                context: Context,
                targetUserInfo: PatientBean,
                launchType: String
        ) {
            val intent = Intent()
            intent.setClass(context, VideoAlertWindowService::class.java)
            intent.putExtra(
                    EXTRA_LAUNCH_TYPE,
                    launchType
            )
            intent.putExtra(
                    EXTRA_CONTROL,
                    CONTROL_SHOW
            )
            intent.putExtra(
                    EXTRA_TARGET_USER_INFO,
                    targetUserInfo as android.os.Parcelable
            )
            context.startService(intent)
        }

        /**
         * Stopping the service triggers onDestroy, which removes the overlay if it is shown.
         */
        fun stop(context: Context) {
            val intent = Intent()
            intent.setClass(context, VideoAlertWindowService::class.java)
            context.stopService(intent)
        }

        var isStart: Boolean
            get() {
                return running
            }
            set(b) {
                running =
                        b
            }
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        mHandler = Handler(Looper.getMainLooper())
        window =
                getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowLayoutParams =
                WindowManager.LayoutParams()
        val atLeastOreo: Boolean =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        // Android O and later need TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        if (atLeastOreo) {
            windowLayoutParams.type =
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else if (!atLeastOreo) {
            windowLayoutParams.type =
                    WindowManager.LayoutParams.TYPE_PHONE
        }
        windowLayoutParams.format = PixelFormat.RGBA_8888
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the small window pass through to it.
        windowLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        windowLayoutParams.width = DisplayUtils.dpToPxInt(
                this,
                120
        )
        windowLayoutParams.height = DisplayUtils.dpToPxInt(
                this,
                210
        )
        // START|TOP makes x and y offsets from the top-left corner, which the drag clamps assume.
        windowLayoutParams.gravity = Gravity.START or Gravity.TOP
        //悬浮窗默认显示的位置
        windowLayoutParams.x =
                DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPxInt(this, 120)
        windowLayoutParams.y = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        // Pending delayed show callbacks are dropped so they cannot add a window after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        if (hasShowWindow) {
            removeWindow()
        }
    }

    override fun onStartCommand(
            intent: Intent?,
            flags: Int,
            startId: Int
    ): Int {
        // Every extra is overwritten. A hide intent carries no patient or launch type, so both
        // become null, and remoteUserId keeps its earlier value.
        intent?.apply {
            patient = getParcelableExtra(EXTRA_TARGET_USER_INFO)
            launchType =
                    getStringExtra(EXTRA_LAUNCH_TYPE)
            control =
                    getStringExtra(EXTRA_CONTROL)
        }
        patient?.apply {
            // Consultation calls use the patient's id and other launch types use patientId; for
            // example, a launchType of "interrogation" takes patientId.
            remoteUserId = when (launchType == "consultation") {
                true -> safeValue(id)
                false -> safeValue(patientId)
            }
        }

        handleControlCommand()
        return super.onStartCommand(
                intent,
                flags,
                startId
        )
    }

    private fun handleControlCommand() {
        // Any control other than CONTROL_SHOW, including null, is handled as a hide.
        when (control) {
            CONTROL_SHOW -> {
                mTRTCCallHolder = when (launchType) {
                    "consultation" -> ConsultationTRTCCallHolder.getInstance()
                    else -> InterrogationTRTCCallHolder.instance
                }

                if (!CheckUtils.isAvailable(remoteUserId)) {
                    return
                }
                // The show is deferred by 1000ms. If no call is active, nothing is scheduled.
                if (mTRTCCallHolder.isOnCalling()) {
                    mHandler.postDelayed({
                        checkPermissionAndShowWindow()
                    }, 1000)
                }
            }
            else -> {
                mHandler.removeCallbacksAndMessages(null)
                if (hasShowWindow) {
                    removeWindow()
                }
            }
        }
    }

    private fun checkPermissionAndShowWindow() {
        // When the permission check returns false, the service stops the connect timer if
        // connected, ends the call and stops itself. The lambda shows the window only if the call
        // is still active when it runs.
        if (!WindowUtils.checkWindowPermission(this) {
                    if (mTRTCCallHolder.isOnCalling())
                        showWindow()
                }) {
            if (mTRTCCallHolder.isConnected()) {
                VideoConnectTimeCount.stopCount()
            }
            mTRTCCallHolder.endCall()
            stopSelf()
        }
    }

    private fun showWindow() {
        // This guard keeps the same view from being added twice when show commands repeat.
        if (hasShowWindow) return
        hasShowWindow = true
        displayView =
                LayoutInflater.from(this).inflate(
                        R.layout.layout_video_alert_window,
                        null
                )
        displayView.setOnTouchListener(WindowOnTouchListener())
        // A connected call puts the remote video in the big view and the local video in the small
        // one. Before connection the local preview is big and the remote video small.
        if (mTRTCCallHolder.isConnected()) {
            showConnectedVideo()
        } else {
            renderVideos()
        }
        // Observation starts before addView. Because the owner is this LifecycleService, the
        // observer is dropped when the service is destroyed.
        observeTRTCState()
        window.addView(
                displayView,
                windowLayoutParams
        )
    }

    private fun renderVideos() {
        // The remote stream is rendered only when a patient has been received; the local stream is
        // rendered in either case.
        patient?.apply {
            val smallView = displayView.findViewById<TXCloudVideoView>(R.id.txv_small)
            mTRTCCallHolder.renderRemoteVideo(
                    remoteUserId,
                    smallView
            )
        }
        val bigView = displayView.findViewById<TXCloudVideoView>(R.id.txv_big)
        mTRTCCallHolder.renderLocalVideo(bigView)
    }

    private fun showConnectedVideo() {
        // The connect timer starts here only once per shown window, because removeWindow is what
        // resets callRendered.
        if (callRendered) return
        if (!CheckUtils.isAvailable(remoteUserId)) {
            return
        }
        val bigView = displayView.findViewById<TXCloudVideoView>(R.id.txv_big)
        mTRTCCallHolder.renderRemoteVideo(
                remoteUserId,
                bigView
        )
        val smallView = displayView.findViewById<TXCloudVideoView>(R.id.txv_small)
        mTRTCCallHolder.renderLocalVideo(smallView)
        VideoConnectTimeCount.startCount()
        callRendered = true
    }

    private fun onWindowClicked() {
        // Clicks within one second of the last accepted click are ignored. An accepted click
        // removes the overlay without stopping rendering and opens the full video screen through
        // VideoDecorator.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis()
            removeWindow()
            patient?.let {
                val safeLaunchType = safeValue(launchType)
                VideoDecorator.start(
                        it,
                        safeLaunchType,
                        mTRTCCallHolder.currentDoctorId
                )
            }
        }
    }

    private fun startFinishDecorator(videoTotalTime: Long) {
        // Consultation calls never open the finish screen. Other launch types open it only when a
        // current activity exists and is neither of the two tag activities.
        if (launchType == "consultation") {
            return
        }
        val activity: Activity? = AppManager.getAppManager().currentActivity()
        val isFinishPage = activity != null && activity !is InterrogationControlTagActivity && activity !is VideoTagActivity
        if (!isFinishPage) {
            return
        }
        patient?.apply {
            // The call counts as valid when the connect time is above 10, in
            // VideoConnectTimeCount's units.
            val isValidTime = videoTotalTime > 10
            InterrogationFinishDecorator.start(
                    this,
                    mTRTCCallHolder.currentDoctorId,
                    isValidTime
            )
        }
    }

    private fun removeWindow(isNeedStopRenderVideo: Boolean = false) {
        // Rendering stops only when the caller asks for it; the default keeps the streams so that
        // the full screen can take them over.
        mTRTCCallHolder.getTRTCState().removeObserver(trtcStateObserver)
        if (isNeedStopRenderVideo) {
            mTRTCCallHolder.stopRenderLocalVideo()
            if (CheckUtils.isAvailable(remoteUserId)) {
                mTRTCCallHolder.stopRenderRemoteVideo(remoteUserId)
            }
        }
        RxBus.get().post("video_consultation_complete", "")
        // The isInitialized checks keep removeView from touching views that were never created.
        if (::window.isInitialized && ::displayView.isInitialized) {
            window.removeView(displayView)
        }
        hasShowWindow = false
        callRendered = false
        remoteUserId = ""
    }

    private fun observeTRTCState() {
        mTRTCCallHolder.getTRTCState().observe(
                this,
                trtcStateObserver
        )
    }

    // 根据通话状态类型码提示并处理悬浮窗
    val trtcStateObserver =
            androidx.lifecycle.Observer<TRTCState> { trtcState ->
                trtcState?.apply {
                    // The first when only shows toasts for codes 3 and 2, and the second when then
                    // acts on them, so codes 2 and 3 both show a toast and remove the window.
                    when (type) {
                        3 -> {
                            ToastUtils.show("患者拒绝接通视频")
                        }
                        2 -> {
                            ToastUtils.show("患者正在通话中,请稍后再试")
                        }
                    }
                    when (type) {
                        7 -> {
                            // Code 7 removes the window for every launch type. Only
                            // non-consultation calls also post window_hand_up_time_out.
                            if (launchType == "consultation") {
                                ToastUtils.show("呼叫超时")
                                removeWindow()
                            } else {
                                ToastUtils.show("通话连接超时")
                                RxBus.get()
                                        .post(
                                                "window_hand_up_time_out",
                                                ""
                                        )
                                removeWindow()
                            }
                        }
                        2,
                        3 -> {
                            removeWindow()
                        }
                        4 -> {
                            // Code 4 renders the connected layout; callRendered keeps this to
                            // once.
                            showConnectedVideo()
                        }
                        1,
                        6 -> {
                            finishConsultation()
                        }
                        9 -> {
                            ToastUtils.show("网络异常，请稍后再试")
                            // For code 9, consultation calls end the call and leave the window in
                            // place. Other calls post window_hand_up and remove the window.
                            if (launchType == "consultation") {
                                mTRTCCallHolder.endCall()
                            } else {
                                RxBus.get()
                                        .post(
                                                "window_hand_up",
                                                ""
                                        )
                                removeWindow()
                            }
                        }
                    }
                }
            }

    /**
     * 视频问诊结束
     */
    private fun finishConsultation() {
        // The total connect time is read before stopCount, and the finish screen is opened before
        // clearState. removeWindow(true) also stops both video renders.
        RxBus.get().post("video_consultation_complete", "")
        removeWindow(true)
        TRTCRestartVideoUtil.instance.clear()
        val videoTotalTime = SafeValueUtils.getLong(VideoConnectTimeCount.connectTime)
        VideoConnectTimeCount.stopCount()
        startFinishDecorator(videoTotalTime)
        mTRTCCallHolder.clearState()
    }

}
