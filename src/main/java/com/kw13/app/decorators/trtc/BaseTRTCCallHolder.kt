/*
 * Wraps a video-call component supplied by a subclass and turns its callbacks into numbered
 * TRTCState values on one shared LiveData, while showing and cancelling an ongoing call
 * notification. init must run first: it builds the component through initVideoCall, registers the
 * single listener and, on API 26 and above, creates the notification channel. The call, render and
 * camera methods forward to the component and do nothing while it is null, before init or after
 * destory. The listener also acts as a watchdog that posts state 9 when the remote frame rate
 * stays zero for 25 seconds.
 */
package com.kw13.app.decorators.trtc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.zenlenix.utils.ToastUtils
import com.kw13.app.R
import com.kw13.app.decorators.trtc.base.IKWTRTCVideoCall
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.model.bean.TRTCState
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCStatistics

/**
 * 视频通话持有者
 *
 */
abstract class BaseTRTCCallHolder {

    companion object {

        const val TAG = "TRTCCallHolder"

        //呼叫类型为 问诊 和 会诊
        const val LAUNCH_TYPE_INTERROGATION = "interrogation"
        const val LAUNCH_TYPE_CONSULTATION = "consultation"

        //前置
        const val CAMERA_FRONT = 1

        //后置
        const val CAMERA_BACK = 2

        /**
         * showVideoNotification and hideVideoNotification use this same ID, so cancel removes
         * exactly the notification that notify posted, and a new notify replaces it rather than
         * adding a second one.
         */
        const val NOTIFICATION_ID = 100101105
        const val NOTIFICATION_CHANNEL_ID = "TRTC_channel"

    }

    //通话组件
    private var context: Context? = null
    /**
     * Null until init and again after destory; hasInit depends on it, and every forwarding method
     * uses a safe call, so calls made while it is null are skipped.
     */
    private var videoCall: IKWTRTCVideoCall? = null

    //当前镜头
    private var cameraFacing = CAMERA_FRONT

    //状态
    private var state: MutableLiveData<TRTCState> = MutableLiveData()

    //当前对话的Id，面诊为patientId，多学科为consultationId
    var currentDoctorId: Int = -1

    /**
     * If this returns null, hasInit stays false, so a later init call tries again.
     */
    abstract fun initVideoCall(context: Context): IKWTRTCVideoCall?

    open fun doOnConnectEnd() {}

    /**
     * Always returns the same instance, so observers keep receiving values posted by the listener,
     * including the null posted by clearState.
     */
    fun getTRTCState(): MutableLiveData<TRTCState> = state

    /**
     * One instance for the holder's lifetime, so removeListener in destory removes the same object
     * that init added.
     */
    private val listener = object : SimpleTRTCVideoCall() {
        // Most callbacks post their work through this main-looper handler, and it also owns the
        // delayed endCallRunnable that the watchdog schedules and removes.
        private val handler = Handler(Looper.getMainLooper())
        override fun onReject(userId: String?) {
            super.onReject(userId)
            handler.post {
                state.postValue(TRTCState(3, userId))
                hideVideoNotification()
            }
        }


        override fun onLineBusy(userId: String?) {
            super.onLineBusy(userId)
            handler.post {
                state.postValue(TRTCState(2, userId))
                hideVideoNotification()
            }

        }

        // Cancels any pending watchdog and clears its flag, so the next call can schedule a fresh
        // one.
        override fun onCallEnd() {
            super.onCallEnd()
            handler.post {
                state.postValue(TRTCState(1))
                handler.removeCallbacks(endCallRunnable)
                postEndCallScheduled = false
                hideVideoNotification()
            }

        }

        // The notification is cleared at once, but state -1 is posted only after 500 ms.
        override fun onCallingCancel() {
            super.onCallingCancel()
            handler.post {
                // 清理中断呼叫
                hideVideoNotification()
            }
            handler.postDelayed({
                state.postValue(TRTCState(-1))
            }, 500)
        }

        // Posted directly, not through the handler like the other state changes.
        override fun onCalled() {
            state.postValue(TRTCState(8))
        }


        override fun onCallingTimeout() {
            super.onCallingTimeout()
            handler.post {
                state.postValue(TRTCState(7))
                hideVideoNotification()
            }
        }

        // True posts state 4 and cancels the pending watchdog; false posts state 5 and leaves it
        // in place.
        override fun onUserAudioAvailable(userId: String?, isVideoAvailable: Boolean) {
            super.onUserAudioAvailable(userId, isVideoAvailable)
            handler.post {
                if (isVideoAvailable) {
                    state.postValue(TRTCState(4, userId))
                    handler.removeCallbacks(endCallRunnable)
                } else if (!isVideoAvailable) {
                    state.postValue(TRTCState(5, userId))
                }

            }
        }

        override fun onUserLeave(userId: String?) {
            super.onUserLeave(userId)
            handler.post {
                state.postValue(TRTCState(6, userId))
                handler.removeCallbacks(endCallRunnable)
                postEndCallScheduled = false
                hideVideoNotification()
            }
        }

        override fun onError(code: Int, msg: String?) {
            super.onError(code, msg)
            if (msg != null) ToastUtils.show(msg)
        }

        // Starts at 0, so the first poor-quality report always shows a toast.
        private var lastToastTime = 0L
        override fun onNetworkQuality(
            upload: TRTCCloudDef.TRTCQuality?,
            downLoad: ArrayList<TRTCCloudDef.TRTCQuality>?
        ) {
            handler.post {
                // 上行或下行质量达到4及以上视为网络不佳
                val need = upload != null && (upload.quality >= 4 || downLoad.isNotNullOrEmpty() && downLoad!![0].quality >= 4)
                // At most one toast every 10 000 ms: a report 4 s after the last toast is ignored.
                if (need && (System.currentTimeMillis() - lastToastTime) >= 10000) {
                    ToastUtils.show("当前网络不佳")
                    // 避免弹窗轰炸
                    lastToastTime = System.currentTimeMillis()
                }
            }
        }

        override fun onConnectEnd() {
            doOnConnectEnd()
        }

        // Guards against queuing endCallRunnable again on each statistics report while frames are
        // missing.
        private var postEndCallScheduled = false //默认未被调度
        private var endCallRunnable: Runnable = Runnable {
            state.postValue(TRTCState(9))
        }

        // Only the first remote user is checked. Example: frameRate 0 at t=0 and again at t=2 s
        // schedules one run at t=25 s, and a later non-zero frameRate removes it.
        override fun onStatistics(statistics: TRTCStatistics?) {
            //非空判断
            val remote = statistics?.remoteArray
            var enableFps = remote.isNotNullOrEmpty()
            val remoteUser = if (enableFps) remote?.get(0) else null
            enableFps = remoteUser != null && remoteUser.frameRate != 0
            if (!enableFps) {
                Log.i(TAG, "fps is 0 or null")
                //是否已经调度过
                if (!postEndCallScheduled) {
                    //延迟调度endCallRunnable结束通话
                    handler.postDelayed(endCallRunnable, 25 * 1000L)
                    //通话调度后，标记为true
                    postEndCallScheduled = true
                }
            } else {
                Log.i(TAG, "fps is ----- ${remoteUser!!.frameRate}")
                handler.removeCallbacks(endCallRunnable)
                postEndCallScheduled = false
            }
        }
    }

    fun hasInit(): Boolean {
        return videoCall != null
    }

    /**
     * Does nothing if already initialized, so a second call with another doctorId keeps the first
     * one; currentDoctorId goes to the component as a string.
     */
    fun init(context: Context, doctorId: Int) {
        if (!hasInit()) {
            this.context = context
            if (context != null) {
                currentDoctorId = doctorId
                //初始化videoCall
                videoCall = initVideoCall(context)
                videoCall?.init(currentDoctorId.toString())
                //添加监听
                videoCall?.addListener(listener)
                // Notification channels exist only from API 26, and the channel is created only if
                // it is missing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notifyChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
                    if (notifyChannel == null) {
                        notificationManager.createNotificationChannel(NotificationChannel(NOTIFICATION_CHANNEL_ID, "快问中医", NotificationManager.IMPORTANCE_HIGH))
                    }
                }
            }
        }
    }

    //呼叫
    fun call(targetUserId: String, arg: Any? = null) {
        videoCall?.call(targetUserId, 2, arg)
    }

    //挂断
    fun endCall(arg1: Any? = null, arg2: Any? = null) {
        videoCall?.hangup(arg1, arg2)
    }

    /**
     * Needs context, which is set only by init; without it nothing is shown. The notification is
     * ongoing, so the user cannot swipe it away.
     */
    fun showVideoNotification(patientName: String, intent: PendingIntent? = null) {
        context?.let { context ->
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(patientName)
                    .setContentText("视频通话中")
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(true)
            intent?.let { builder.setContentIntent(it) }
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        }
    }


    fun hideVideoNotification() {
        context?.let { context ->
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * Both status checks report false when the component is null.
     */
    fun isConnected() = videoCall?.isInviterInRoom ?: false

    fun isOnCalling() = videoCall?.isOnCalling ?: false

    //渲染本地视频
    fun renderLocalVideo(localVideoView: TXCloudVideoView) {
        videoCall?.openCamera(cameraFacing == CAMERA_FRONT, localVideoView)
    }

    //渲染远程视频
    fun renderRemoteVideo(targetUserId: String, remoteVideoView: TXCloudVideoView) {
        videoCall?.startRemoteView(targetUserId, remoteVideoView)
    }

    fun stopRenderLocalVideo() {
        videoCall?.closeCamera()
    }

    fun stopRenderRemoteVideo(targetUserId: String) {
        videoCall?.stopRemoteView(targetUserId)
    }

    //切换摄像头
    fun switchCamera() {
        // Flips first, then passes the new facing, so true means the front camera is now selected.
        cameraFacing = if (cameraFacing == CAMERA_FRONT) CAMERA_BACK else CAMERA_FRONT
        videoCall?.switchCamera(cameraFacing == CAMERA_FRONT)
    }

    fun clearState() {
        cameraFacing = CAMERA_FRONT
        state.postValue(null)
    }

    /**
     * Order: the component is destroyed, state and notification cleared, then the listener removed
     * and the reference dropped, so a later init builds a new component.
     */
    fun destory() {
        videoCall?.destroy()
        clearState()
        hideVideoNotification()
        videoCall?.removeListener(listener)
        videoCall = null
        currentDoctorId = -1
    }
}
