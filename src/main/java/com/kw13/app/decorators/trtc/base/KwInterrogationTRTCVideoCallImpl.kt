/*
 * Runs a doctor-side TRTC video consultation as one shared object, driven both by socket messages
 * that arrive as in-app broadcasts and by calls through IKWTRTCVideoCall. init registers the
 * receiver, starts and binds the socket service, and creates the ringing-timeout handler.
 * startCall records the invited patient, arms a 15 s timeout and sends "remove". The
 * "remove_sub_success" reply then makes requestVideoCall fetch room credentials over HTTP and
 * enter the room. Hangups, room errors, remote departures and patient socket messages all lead to
 * finishCall, and an off-duty notice that arrives mid-call waits in pendingConnectEnd until then.
 */
package com.kw13.app.decorators.trtc.base

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import com.zenlenix.network.KwLifecycleObserver
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.trtc.InterrogationDataUtil
import com.kw13.app.decorators.trtc.socket.InterrogationSocketService
import com.kw13.app.extensions.netJavaTransformer
import com.kw13.app.extensions.progressSimpleNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.request.VideoFamousDoctorRequest
import com.kw13.app.model.response.InterrogationResponse
import com.kw13.app.model.response.InterrogationVideoResponse
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.functions.Action1

/**
 * Registered as a broadcast receiver in init, so socket payloads reach handleSocketMessage through
 * onReceive; the private constructor leaves shareInstance as the only way to build one.
 */
class KwInterrogationTRTCVideoCallImpl private constructor(context: Context) : BroadcastReceiver(), IKWTRTCVideoCall {
    companion object {
        private var instance: IKWTRTCVideoCall? = null

        /**
         * Creates the instance on the first call under a class-level lock and returns that same
         * instance afterward, so the context passed on later calls is ignored.
         */
        fun shareInstance(context: Context): IKWTRTCVideoCall {
            synchronized(KwConsultationTRTCVideoCallImpl::class.java) {
                if (instance == null) {
                    instance = KwInterrogationTRTCVideoCallImpl(context)
                }
                return instance as IKWTRTCVideoCall
            }
        }
    }

    private var context: Context = context
    /**
     * Shared TRTC engine; cloudListener is attached to it in startCall, not here.
     */
    private var trtcCloud: TRTCCloud = TRTCCloud.sharedInstance(context)
    private var listenerManager = KWTRTCInteralListenerManager()
    private var curUserId = ""//当前用户id
    private var sdkAppId: Int = -1 //腾讯云id
    private var userSig: String = "" //签名
    private var roomId: Int = -1//房间号

    /**
     * Tracks the active camera side so switchCamera can skip a redundant toggle.
     */
    private var isFrontCamera = false
    /**
     * Server id of the current video session, taken from the initVideoCall reply and sent with
     * hangupVideo and the mix-transcode message; -1 when idle.
     */
    private var videoId = -1
    /**
     * Patient sysId of the call in progress, matched against waiting interrogations and against
     * the accountId of pat_hang_up.
     */
    private var curInviteUser = ""
    private var inviterInRoom = false //通话对象是否在群里
    private var onCalling = false //是否处于通话中
    private var callType = IKWTRTCVideoCall.TYPE_UNKNOWN //通话类型
    private var observer: KwLifecycleObserver? = null //正在通话观察者
    /**
     * A call still unanswered 15 000 ms after startCall makes timeOutHandler report
     * onCallingTimeout.
     */
    private val callingTimeoutMillis = 15 * 1000L
    /**
     * Created in init on the main looper; it is null before init and after destroy, so no timeout
     * is armed then.
     */
    private var timeOutHandler: Handler? = null
    /**
     * doctor_receiving updates are forwarded at most once per 5 000 ms window.
     */
    private val receivingIntervalMillis = 5 * 1000L
    /**
     * Set when the socket service binds; every send is null-checked, so messages sent before
     * binding or after destroy are dropped.
     */
    private var socketService: InterrogationSocketService? = null
    /**
     * Non-null exactly while the 5 s heartbeat runs, which also stops startHeartbeat from creating
     * a second timer.
     */
    private var heartbeatSubscription: Subscription? = null
    /**
     * Set when the socket orders a disconnect during a call; finishCall consumes it and reports
     * onConnectEnd instead of re-adding the doctor.
     */
    private var pendingConnectEnd = false

    /**
     * Takes the service instance out of its binder so this class can send socket messages
     * directly.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            socketService = (service as InterrogationSocketService.Companion.InterrogationSocketServiceBinder?)?.getService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            socketService = null
        }
    }

    fun getConn(): ServiceConnection = serviceConnection

    /**
     * Parses the socket JSON and dispatches on msgType; a payload without data, or with an unknown
     * type, is ignored.
     */
    private fun handleSocketMessage(message: String) {
        val raw = GsonUtils.getGson()
                .fromJson(message, InterrogationResponse::class.java)
        val data = raw.data ?: return
        when (data.msgType) {
            "success_launch" -> {
                // A doctorIsDisable of -1 or a doctorStatus of 1 ends the connection; any other
                // combination sets the state to connect and keeps the heartbeat running.
                if ((data.doctorIsDisable == -1) || data.doctorStatus == 1) {
                    stopHeartbeat()
                    // During a call the end is deferred, so listeners get onConnectEnd only from
                    // finishCall after the call stops.
                    if (isOnCalling()) {
                        pendingConnectEnd = true
                    } else {
                        listenerManager.onConnectEnd()
                    }
                } else {
                    InterrogationDataUtil.instance.state.postValue("connect")
                    startHeartbeat()
                }
            }
            "be_off_duty" -> {
                stopHeartbeat()
                if (isOnCalling()) {
                    pendingConnectEnd = true
                } else {
                    listenerManager.onConnectEnd()
                }
            }
            "doctor_receiving" -> {
                // Example: an update at t=0 is posted, one at t=3 000 is dropped, and one at t=5
                // 001 ms is posted, since the gap must exceed 5 000 ms.
                if (System.currentTimeMillis() - lastReceivingTime > receivingIntervalMillis) {
                    lastReceivingTime = System.currentTimeMillis()
                    InterrogationDataUtil.instance.baseData.postValue(data)
                }
            }
            "remove_sub_success" -> {
                // The server has confirmed the remove sent by startCall, so the session request
                // can go out.
                requestVideoCall()
            }
            "pat_hang_up" -> {
                // Ends the call only when the account hanging up is the patient currently invited.
                if (isOnCalling() && curInviteUser == data.accountId.safeValue()) {
                    finishCall()
                    listenerManager.onCallEnd()
                }
            }
            "hang_up_when_connected" -> {
                // Reports the error before finishCall and onCallingCancel, and acts even when no
                // call is marked active.
                listenerManager.onError(-1, "患者已挂断")
                finishCall()
                listenerManager.onCallingCancel()
            }
        }
    }

    /**
     * Sets the beauty filter and encoder, then enters the room as anchor; whether entry succeeded
     * arrives later in cloudListener.onEnterRoom.
     */
    private fun enterTrtcRoom() {
        trtcCloud.beautyManager.apply {
            setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE)
            setBeautyLevel(6f)
        }
        val encParam = TRTCCloudDef.TRTCVideoEncParam()
        encParam.videoResolution = 110
        encParam.videoFps = 15
        encParam.videoBitrate = 1000
        encParam.videoResolutionMode = 1
        encParam.enableAdjustRes = true
        trtcCloud.setVideoEncoderParam(encParam)
        // sdkAppId, userSig and roomId must already hold the initVideoCall reply, which is why
        // this runs only from that success branch.
        val params = TRTCCloudDef.TRTCParams(sdkAppId, curUserId, userSig, roomId, "", "")
        params.role = TRTCCloudDef.TRTCRoleAnchor
        // Turns on the onUserVoiceVolume callbacks that cloudListener forwards to listeners.
        trtcCloud.enableAudioVolumeEvaluation(300)
        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        trtcCloud.startLocalAudio()
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
    }

    private fun leaveRoom() {
        trtcCloud.stopLocalPreview()
        trtcCloud.stopLocalAudio()
        trtcCloud.exitRoom()
    }

    /**
     * Finds the waiting interrogation whose sysId equals curInviteUser and asks the server to open
     * a session for it; with no match, or no observer from startCall, the call is cancelled at
     * once.
     */
    private fun requestVideoCall() {
        val curInterrogation = SafeValueUtils.getList(InterrogationDataUtil.instance.waitingInterrogationData).firstOrNull {
            it.sysId == curInviteUser
        }
        if (curInterrogation != null && observer != null) {
            DoctorHttp.jApi().initVideoCall(VideoFamousDoctorRequest(curInterrogation.sysId, SafeValueUtils.toInt(curUserId), curInterrogation.isReInterrogation, curInterrogation.videoId))
                    .compose(observer!!.netJavaTransformer())
                    .subscribe(progressSimpleNetAction<InterrogationVideoResponse> {
                        onSuccess {
                            observer = null
                            // The reply's sysId becomes videoId and is cached together with the
                            // patient id.
                            videoId = it.sysId
                            InterrogationDataUtil.instance.initCacheData(videoId, curInviteUser)
                            sdkAppId = it.sdkAppId
                            userSig = it.userSig
                            roomId = it.roomId
                            enterTrtcRoom()
                            // onCalled fires as soon as enterRoom is issued, before onEnterRoom
                            // confirms entry.
                            listenerManager.onCalled()
                        }
                        onError {
                            // Publishes the failure on RxBus under the video_interrogation_error
                            // tag before tearing down.
                            RxBus.get().post("video_interrogation_error", "")
                            finishCall()
                            listenerManager.onCallingCancel()
                        }
                    })
        } else {
            RxBus.get().post("video_interrogation_error", "")
            finishCall()
            listenerManager.onCallingCancel()
        }
    }

    /**
     * Sends a data message over the socket every 5 s on RxJava's computation scheduler; it returns
     * early if a heartbeat is already running.
     */
    private fun startHeartbeat() {
        if (heartbeatSubscription != null) {
            return
        }
        heartbeatSubscription = Observable
                .interval(5, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribe(Action1 {
                    socketService?.sendMsg("{\"type\":\"data\"}")
                })
    }

    /**
     * Returns every call field to idle and cancels any pending ringing timeout; the heartbeat,
     * pendingConnectEnd and curUserId are left untouched.
     */
    private fun resetState() {
        roomId = -1
        onCalling = false
        videoId = -1
        roomId = 0
        curInviteUser = ""
        userSig = ""
        sdkAppId = 0
        inviterInRoom = false
        callType = IKWTRTCVideoCall.TYPE_UNKNOWN
        isFrontCamera = false
        observer = null
        timeOutHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Clearing the field lets a later startHeartbeat create a new timer; nothing happens when no
     * heartbeat runs.
     */
    private fun stopHeartbeat() {
        heartbeatSubscription?.let {
            it.unsubscribe()
            heartbeatSubscription = null
        }
    }

    /**
     * Time of the last forwarded doctor_receiving update; its starting value of 0 lets the first
     * update through.
     */
    private var lastReceivingTime = 0L

    override fun addListener(listener: TRTCVideoCallListener) {
        listenerManager.addListener(listener)
    }

    /**
     * arg must be the KwLifecycleObserver that scopes the HTTP requests; a null arg leaves the
     * call unstarted.
     */
    override fun call(userId: String, type: Int, arg: Any?) {
        (arg as KwLifecycleObserver?)?.let {
            startCall(userId, type, it)
        }
    }

    override fun closeCamera() {
        trtcCloud.stopLocalPreview()
    }

    /**
     * Undoes what init set up. socketService is cleared before finishCall runs, so destroy sends
     * no add message.
     */
    override fun destroy() {
        stopHeartbeat()
        curUserId = ""
        InterrogationSocketService.stop(context, serviceConnection)
        timeOutHandler?.removeCallbacksAndMessages(null)
        timeOutHandler = null
        socketService = null
        finishCall()
        // unregisterReceiver throws when the receiver was never registered, for example when init
        // skipped registration because no doctor was logged in.
        try {
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun groupCall(userIdList: MutableList<String>, type: Int, groupId: String) {

    }

    /**
     * A null reason falls back to normal, and a null observer skips the hangup entirely.
     */
    override fun hangup(observer: Any?, reason: Any?) {
        (observer as KwLifecycleObserver?)?.let {
            hangupCall(it, (reason as String?) ?: "normal")
        }
    }

    /**
     * Does nothing when no doctor is logged in, which leaves the receiver, the socket service and
     * the timeout handler unset.
     */
    override fun init(userId: String) {
        if (DoctorApp.getDoctor() != null) {
            this.curUserId = userId
            val filter = IntentFilter(InterrogationSocketService.MESSAGE_ACTION)
            // From Android 13 a runtime receiver must declare whether it is exported; not
            // exporting it keeps the socket broadcasts inside the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(this, filter)
            }
            InterrogationDataUtil.instance.state.postValue("init")
            InterrogationSocketService.start(context, this.curUserId, serviceConnection)
            // Any message arriving on this handler is treated as the ringing timeout armed in
            // startCall.
            timeOutHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    listenerManager.onCallingTimeout()
                }
            }
        }
    }

    override fun isInviterInRoom(): Boolean = inviterInRoom

    override fun isOnCalling(): Boolean {
        return onCalling
    }

    /**
     * Forwards the socket payload from the broadcast extra when CheckUtils.isAvailable accepts it;
     * a null intent is ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        val message = intent.getStringExtra(InterrogationSocketService.MESSAGE_KEY)
        if (CheckUtils.isAvailable(message)) {
            handleSocketMessage(message!!)
        }
    }

    override fun openCamera(isFrontCamera: Boolean, videoView: TXCloudVideoView) {
        this.isFrontCamera = isFrontCamera
        trtcCloud.startLocalPreview(isFrontCamera, videoView)
    }

    override fun reject() {
    }

    override fun accept() {
    }

    override fun removeListener(listener: TRTCVideoCallListener) {
        listenerManager.removeListener(listener)
    }

    override fun setHandsFree(isUseSpeaker: Boolean) {
        if (isUseSpeaker) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
        }
    }

    /**
     * Passing true mutes the microphone.
     */
    override fun setMicMute(enable: Boolean) {
        trtcCloud.muteLocalAudio(enable)
    }

    override fun startRemoteView(userId: String, videoView: TXCloudVideoView) {
        trtcCloud.startRemoteView(userId, videoView)
    }

    override fun stopRemoteView(userId: String) {
        trtcCloud.stopRemoteView(userId)
    }

    /**
     * trtcCloud.switchCamera only flips sides, so the flag check keeps a repeated request from
     * flipping back.
     */
    override fun switchCamera(isFrontCamera: Boolean) {
        if (this.isFrontCamera == isFrontCamera) {
            return
        }
        this.isFrontCamera = isFrontCamera
        trtcCloud.switchCamera()
    }

    override fun cancel() {
    }


    /**
     * While a call is active, the server is first sent videoId and the reason, and the call
     * finishes whether that request succeeds or fails; otherwise listeners get onCallEnd before
     * the local teardown.
     */
    private fun hangupCall(
        observer: KwLifecycleObserver,
        reason: String = "normal"
    ) {
        if (onCalling) {
            DoctorHttp.jApi().hangupVideo(videoId, reason)
                .compose(observer.netJavaTransformer())
                .subscribe(progressSimpleNetAction<Any> {
                    onSuccess {
                        finishCall()
                        listenerManager.onCallEnd()
                    }
                    onError {
                        finishCall()
                        listenerManager.onCallEnd()
                    }
                })
        } else {
            listenerManager.onCallEnd()
            finishCall()
        }
    }

    /**
     * Turns TRTC room events into listener callbacks; errors and the patient leaving also run
     * finishCall.
     */
    private val cloudListener: TRTCCloudListener = object : TRTCCloudListener() {
        override fun onEnterRoom(result: Long) {
            // A positive result means the room was entered, and the server is then asked to start
            // mixed transcoding for this patient and video.
            if (result > 0) {
                socketService?.sendMsg("{\"type\":\"StartMCUMixTranscode\",\"sysId\":\"$curInviteUser\",\"videoId\":\"$videoId\"}")
            }
        }

        override fun onExitRoom(reason: Int) {
        }

        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
            // Read before finishCall because resetState clears it; the saved value decides between
            // reporting an ended call and a cancelled one.
            val wasInviterInRoom = inviterInRoom
            finishCall()
            if (wasInviterInRoom) {
                listenerManager.onCallEnd()
            } else {
                listenerManager.onCallingCancel()
            }
        }

        override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
        ) {
            super.onNetworkQuality(localQuality, remoteQuality)
            listenerManager.onNetworkQuality(localQuality, remoteQuality)
        }

        // The patient joining answers the call, so the pending ringing timeout is cancelled.
        override fun onRemoteUserEnterRoom(userId: String) {
            timeOutHandler?.removeCallbacksAndMessages(null)
            inviterInRoom = true
            listenerManager.onUserEnter(userId)
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            // Only a departure after the patient has joined ends the call here.
            if (inviterInRoom) {
                finishCall()
                listenerManager.onUserLeave(userId)
            }
        }

        override fun onStatistics(statistics: TRTCStatistics?) {
            super.onStatistics(statistics)
            listenerManager.onStatistics(statistics)
        }

        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            listenerManager.onUserAudioAvailable(userId, available)
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            listenerManager.onUserVideoAvailable(userId, available)
        }

        override fun onUserVoiceVolume(
            userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int
        ) {
            val volume = HashMap<String, Int>()
            for (info in userVolumes) {
                // A volume entry with a null userId is stored under curUserId.
                volume[info.userId ?: curUserId] = info.volume
            }
            listenerManager.onUserVoiceVolume(volume)
        }
    }

    /**
     * Attaches the listener every time but arms a call only when none is active; the remove
     * message starts the handshake that remove_sub_success answers.
     */
    private fun startCall(inviteUser: String, type: Int, observer: KwLifecycleObserver) {
        trtcCloud.setListener(cloudListener)
        if (!onCalling) {
            this.callType = type
            curInviteUser = inviteUser
            this.observer = observer
            onCalling = true
            // Fires onCallingTimeout after 15 000 ms unless onRemoteUserEnterRoom or resetState
            // clears it first.
            timeOutHandler?.sendEmptyMessageDelayed(0, callingTimeoutMillis)
            socketService?.sendMsg("{\"type\":\"remove\"}")
        }
    }

    /**
     * Always leaves the room and resets state; with an end pending it then clears the flag and
     * reports onConnectEnd once, otherwise it re-adds this doctor with an "add" message.
     */
    private fun finishCall() {
        this.leaveRoom()
        resetState()
        if (!pendingConnectEnd) {
            socketService?.sendMsg("{\"type\":\"add\"}")
        } else {
            pendingConnectEnd = false
            listenerManager.onConnectEnd()
        }
    }

}
