/*
 * Runs the doctor side of a one-to-one video consultation by pairing a signalling socket service
 * with the TRTC room SDK. Socket messages arrive as broadcasts in onReceive and move the call
 * through its states: invite, ready, patient joined, cancel, refuse, hang-up and busy. TRTC
 * callbacks in trtcListener update room state and are forwarded to listenerManager, and SDK errors
 * or the remote user leaving tear the call down. The instance is a process-wide singleton: init
 * must run before call or accept, destroy undoes init, and every ending path goes through release
 * or resetState to clear the shared call fields.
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
import android.util.Log

import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.trtc.socket.AudioSocketService
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.toJson
import com.kw13.app.model.request.RequestBuilder
import com.kw13.app.model.response.AudioResponse
import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

import java.util.UUID

/**
 * Acts as both the call controller and the broadcast receiver for socket messages; the constructor
 * is private, so instances only come from shareInstance.
 */
class KwConsultationTRTCVideoCallImpl private constructor(var context: Context) : BroadcastReceiver(), IKWTRTCVideoCall {
    /**
     * Set once the socket broadcasts SOCKET_READY; until then startCall only records the call and
     * the request is sent later from onReceive.
     */
    var socketReady = false
    var inRoom = false
    var frontCamera = false
    var inviterInRoom = false
    var onCalling = false
    var socketService: AudioSocketService? = null
    var timeOutHandler: Handler? = null
    var handler: Handler? = null
    /**
     * Outgoing-call timeout of 90 * 1000 = 90000 ms; if it expires before patient_into,
     * timeOutHandler sends the timeout message and releases the call.
     */
    val callTimeout = (90 * 1000).toLong()
    var listenerManager = KWTRTCInteralListenerManager()
    var curUserId = ""
    var sdkAppId = -1
    var userSig = ""
    var curRoomId = -1
    var callId = ""
    var curInviteUser = ""
    var doctorName = ""
    var doctorAvatar = ""
    var callType = IKWTRTCVideoCall.TYPE_UNKNOWN

    /**
     * Captures the socket service once AudioSocketService.start binds it; all outgoing messages
     * use socketService?, so any send made before binding, or after a disconnect, is dropped.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
            // A binder of any other type leaves socketService unchanged.
            val binder = iBinder as AudioSocketService.Companion.AudioSocketServiceBinder? ?: return
            socketService = binder.getService()

        }

        override fun onServiceDisconnected(name: ComponentName?) {
            socketService = null
        }

    }

    val trtcListener = object : TRTCCloudListener() {
        override fun onExitRoom(reason: Int) {

        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            listenerManager.onUserVideoAvailable(userId, available)
        }

        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            listenerManager.onUserAudioAvailable(userId, available)
        }

        // Builds a user-id-to-volume map per callback; entries whose userId is null are stored
        // under curUserId, so they count as this doctor's volume.
        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
            val map = hashMapOf<String, Int>()
            for (userVolume in userVolumes) {
                val userId = userVolume.userId ?: curUserId
                map[userId] = userVolume.volume
            }
            listenerManager.onUserVoiceVolume(map)
        }

        // Any SDK error ends the call locally without sending a socket message to the patient.
        override fun onError(errorCode: Int, errorMsg: String, extraInfo: Bundle) {
            release()
        }

        override fun onEnterRoom(elapsed: Long) {
            // A negative elapsed means entering the room failed, so the call is released.
            if (elapsed < 0) {
                release()
            } else {
                inRoom = true
                // Only after the local enter succeeds is the server told that the doctor is in the
                // room.
                socketService?.sendMsg(RequestBuilder.buildDoctorIntoRoom(curRoomId).toJson())
            }
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            inviterInRoom = true
            listenerManager.onUserEnter(userId)
        }

        // Ignored until the local enter has succeeded; once in the room, the patient leaving ends
        // the call for the doctor too.
        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            if (inRoom) {
                listenerManager.onUserLeave(userId)
                release()
            }
        }

        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
            super.onNetworkQuality(localQuality, remoteQuality)
            listenerManager.onNetworkQuality(localQuality, remoteQuality)
        }

        override fun onStatistics(statistics: TRTCStatistics?) {
            super.onStatistics(statistics)
            listenerManager.onStatistics(statistics)
        }
    }
    /**
     * Shared SDK object; the listener is set again in startCall and accept before each call.
     */
    var trtcCloud: TRTCCloud = TRTCCloud.sharedInstance(context)


    companion object {
        private var instance: IKWTRTCVideoCall? = null

        // Double-checked under the class lock, so only the first caller's context is kept; later
        // contexts are ignored.
        fun shareInstance(context: Context): IKWTRTCVideoCall {
            synchronized(KwConsultationTRTCVideoCallImpl::class.java) {
                if (instance == null) {
                    instance = KwConsultationTRTCVideoCallImpl(context)
                }
                return instance as IKWTRTCVideoCall
            }
        }
    }

    /**
     * Creates both main-looper handlers, starts and binds the socket service, and registers for
     * its broadcasts. Calls made before this have null handlers, so no timeout is armed.
     */
    override fun init(userId: String) {
        timeOutHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                socketService?.sendMsg(RequestBuilder.buildDoctorTimeOut(curRoomId).toJson())
                listenerManager.onCallingTimeout()
                release()
            }
        }
        handler = Handler(Looper.getMainLooper())
        curUserId = userId

        // Name and avatar fall back through safeValue and are passed to the socket service as this
        // doctor's identity.
        DoctorApp.getDoctor()?.let {
            doctorName = it.name.safeValue()
            doctorAvatar = it.avatar.safeValue()
        }

        run {
            AudioSocketService.start(context, curUserId, doctorName, doctorAvatar, serviceConnection)
            val intentFilter = IntentFilter(AudioSocketService.MESSAGE_ACTION)
            // From Android 13 the receiver is registered as not exported, so only this app can
            // deliver socket messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(this, intentFilter)
            }
        }

    }

    /**
     * A message without a room id is treated as belonging to the current room; one with a
     * different id is ignored.
     */
    private fun isCurrentRoom(roomId: Int?): Boolean {
        return roomId == null || roomId == curRoomId
    }

    override fun call(userId: String, callType: Int, strTeamId: Any?) {
        startCall(userId, callType)
    }

    /**
     * Records the call once (repeat calls while onCalling keep the first callType and invitee). If
     * the socket is not ready it returns, and the SOCKET_READY branch sends the request for
     * curInviteUser.
     */
    private fun startCall(userId: String, callType: Int) {
        trtcCloud.setListener(trtcListener)
        if (!onCalling) {
            this.callType = callType
            callId = generateCallId() ?: "0"
            curInviteUser = userId
            onCalling = true
        }
        if (!socketReady) {
            return
        }
        // Drops any pending delayed send queued by SOCKET_READY, so the call request is not sent
        // twice.
        handler?.removeCallbacksAndMessages(null)
        Log.i("AudioService", "call in socketReady")
        socketService?.sendMsg(RequestBuilder.buildDoctorCallRequest(userId).toJson())
        // Arms the 90000 ms timeout; patient_into or resetState cancels it.
        timeOutHandler?.sendEmptyMessageDelayed(0, callTimeout)
    }

    override fun groupCall(userIdList: List<String>, callType: Int, strTeamId: String) {

    }

    override fun addListener(callback: TRTCVideoCallListener) {
        listenerManager.addListener(callback)
    }

    override fun isOnCalling(): Boolean {
        return onCalling
    }

    override fun isInviterInRoom(): Boolean {
        return inviterInRoom
    }

    /**
     * Picks the ending by state: not calling means an incoming invite, which is refused; calling
     * but the patient not yet in the room means it is cancelled; otherwise it is a full hang-up.
     */
    override fun hangup(arg1: Any?, arg2: Any?) {
        if (!onCalling) {
            reject()
            return
        } else if (!inviterInRoom) {
            cancel()
            return
        }
        sendHangup()
    }

    /**
     * Each broadcast carries a string under MESSAGE_KEY: either the literal SOCKET_READY or a JSON
     * AudioResponse. The returns inside the inline let leave onReceive itself.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        intent.getStringExtra(AudioSocketService.MESSAGE_KEY).let<String?, Unit> {
            if (CheckUtils.isAvailable(it).not()) {
                return
            }
            when (it) {
                "SOCKET_READY" -> {
                    Log.i("AudioService", "socketReady:$socketReady")
                    if (socketReady.not()) {
                        socketReady = true
                        if (onCalling) {
                            Log.i("AudioService", "call in socketReady")
                            // When a call was started before the socket was ready, the request is
                            // sent 500 ms later and the timeout is armed then.
                            handler?.postDelayed({
                                socketService?.sendMsg(RequestBuilder.buildDoctorCallRequest(curInviteUser).toJson())
                                timeOutHandler?.sendEmptyMessageDelayed(0, callTimeout)
                            }, 500)
                        }
                    }
                }
                else -> {
                    // Every other message is parsed as JSON; it is dispatched on data.msgType only
                    // when isSuccess is true.
                    val response = GsonUtils.getGson().fromJson(it, AudioResponse::class.java)
                    if (response.isSuccess) {
                        when (response.data?.msgType) {
                            //医生呼叫
                            "doctor_call" -> {
                                // The server's reply to this doctor's call request; once in the
                                // room, a repeat is ignored.
                                if (inRoom) {
                                    return
                                }
                                response.data?.let {
                                    sdkAppId = it.sig!!.sdkAppId
                                    userSig = it.sig!!.userSig
                                    curRoomId = it.videoId!!
                                    // If the call is still active the doctor reports ready for the
                                    // given room; if it was ended meanwhile, the server is told to
                                    // cancel.
                                    if (onCalling) {
                                        listenerManager.onCalled()
                                        socketService?.sendMsg(RequestBuilder.buildDoctorReady(curRoomId).toJson())
                                    } else {
                                        cancel()
                                    }
                                }
                            }
                            //患者进入房间
                            "patient_into" -> {
                                response.data?.let {
                                    if (isCurrentRoom(it.videoId).not()) {
                                        return
                                    }
                                    // The patient joined in time, so the call timeout is stopped
                                    // before entering the room.
                                    timeOutHandler?.removeCallbacksAndMessages(null)
                                    if (onCalling) {
                                        enterRoom()
                                    }
                                }

                            }
                            //患者呼叫
                            "patient_call" -> {
                                // An incoming patient call is ignored while this doctor already
                                // has a call.
                                if (onCalling) {
                                    return
                                }
                                response.data?.let {
                                    // Without a sig the invite is dropped before any state
                                    // changes; otherwise credentials and room are stored for
                                    // accept.
                                    sdkAppId = it.sig?.sdkAppId ?: return
                                    userSig = it.sig!!.userSig
                                    curRoomId = it.videoId!!
                                    listenerManager.onInvited(it.patientId, listOf(it.patientId), false, IKWTRTCVideoCall.TYPE_VIDEO_CALL)
                                }
                            }
                            //取消通话
                            "patient_cancel" -> {
                                response.data?.let {
                                    if (isCurrentRoom(it.videoId).not()) {
                                        return
                                    }
                                    listenerManager.onCallingCancel()
                                    release()
                                }
                            }
                            "patient_refuse" -> {
                                response.data?.let {
                                    if (isCurrentRoom(it.videoId).not()) {
                                        return
                                    }
                                    listenerManager.onReject(curInviteUser)
                                    release()
                                }
                            }
                            "patient_hangup" -> {
                                response.data?.let {
                                    // A hang-up counts only once this doctor is in the current
                                    // room.
                                    if (isCurrentRoom(it.videoId).not() || inRoom.not()) {
                                        return
                                    }
                                    listenerManager.onCallEnd()
                                    release()
                                }
                            }
                        }
                    } else if ("patient is calling" == response.msg) {
                        // Failed response whose msg is "patient is calling": the patient is busy,
                        // so the call is reported as line busy and released.
                        listenerManager.onLineBusy(curInviteUser)
                        release()
                    }
                }
            }
        }
    }

    /**
     * Sets the beauty and encoder options, then joins curRoomId as anchor with the credentials
     * from doctor_call or patient_call; the result comes back in onEnterRoom.
     */
    private fun enterRoom() {
        val beautyManager = trtcCloud.beautyManager
        beautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature)
        beautyManager.setBeautyLevel(6f)

        val encParam = TRTCCloudDef.TRTCVideoEncParam()
        encParam.videoResolution = 110
        encParam.videoFps = 15
        encParam.videoBitrate = 1000
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        encParam.enableAdjustRes = true
        trtcCloud.setVideoEncoderParam(encParam)

        val trtcParams = TRTCCloudDef.TRTCParams(sdkAppId, curUserId, userSig, curRoomId, "", "")
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor
        // Turns on the periodic volume reports that reach onUserVoiceVolume, at a 300 ms interval.
        trtcCloud.enableAudioVolumeEvaluation(300)
        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        trtcCloud.startLocalAudio()
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)

    }

    private fun stopLocalAndExitRoom() {
        trtcCloud.stopLocalPreview()
        trtcCloud.stopLocalAudio()
        trtcCloud.exitRoom()
    }

    private fun generateCallId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Listeners hear onCallEnd only if the room was entered; the server is always sent the hang-up
     * before local teardown.
     */
    private fun sendHangup() {
        if (inRoom) {
            listenerManager.onCallEnd()
        }
        socketService?.sendMsg(RequestBuilder.buildDoctorHangupRequest(curRoomId).toJson())
        release()
    }

    /**
     * Clears call data, flags and credentials and cancels both handlers' pending messages,
     * including the call timeout. socketReady and curUserId survive, so the next call reuses the
     * socket.
     */
    private fun resetState() {
        curRoomId = -1
        onCalling = false
        callId = ""
        curRoomId = 0
        curInviteUser = ""
        userSig = ""
        sdkAppId = 0
        inRoom = false
        inviterInRoom = false
        callType = IKWTRTCVideoCall.TYPE_UNKNOWN
        handler?.removeCallbacksAndMessages(null)
        timeOutHandler?.removeCallbacksAndMessages(null)
        frontCamera = false
    }

    /**
     * Leaves the TRTC room and stops capture before resetting, so each ending path frees the
     * camera and microphone.
     */
    private fun release() {
        stopLocalAndExitRoom()
        resetState()
    }

    override fun openCamera(isFrontCamera: Boolean, cloudView: TXCloudVideoView) {
        frontCamera = isFrontCamera
        trtcCloud.startLocalPreview(isFrontCamera, cloudView)
    }

    override fun startRemoteView(accId: String, view: TXCloudVideoView) {
        trtcCloud.startRemoteView(accId, view)
    }

    override fun stopRemoteView(accId: String) {
        trtcCloud.stopRemoteView(accId)
    }

    override fun closeCamera() {
        trtcCloud.stopLocalPreview()
    }

    override fun setHandsFree(flag: Boolean) {
        if (flag) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        } else {
            trtcCloud.setAudioRoute(1)
        }
    }

    override fun setMicMute(flag: Boolean) {
        trtcCloud.muteLocalAudio(flag)
    }

    /**
     * The SDK's switchCamera toggles, so it is called only when the requested side differs from
     * the tracked one.
     */
    override fun switchCamera(isFrontCamera: Boolean) {
        if (frontCamera == isFrontCamera) return
        frontCamera = isFrontCamera
        trtcCloud.switchCamera()
    }

    /**
     * Used for an incoming patient_call: marks the call active, reports ready for the stored room
     * and enters it at once.
     */
    override fun accept() {
        trtcCloud.setListener(trtcListener)
        onCalling = true
        socketService?.sendMsg(RequestBuilder.buildDoctorReady(curRoomId).toJson())
        enterRoom()
    }

    override fun cancel() {
        socketService?.sendMsg(RequestBuilder.buildDoctorCancel(curRoomId).toJson())
        release()
    }

    /**
     * Resets state without calling exitRoom, since a refused invite never entered the room.
     */
    override fun reject() {
        socketService?.sendMsg(RequestBuilder.buildDoctorRefuseRequest(curRoomId).toJson())
        resetState()
    }


    /**
     * Undoes init: ends any call, stops and unbinds the socket service, drops both handlers and
     * unregisters the receiver. init must run again before the next call.
     */
    override fun destroy() {
        curUserId = ""
        release()
        socketReady = false
        AudioSocketService.stop(context, serviceConnection)
        handler?.removeCallbacksAndMessages(null)
        handler = null
        timeOutHandler?.removeCallbacksAndMessages(null)
        timeOutHandler = null
        socketService = null
        // An exception from unregisterReceiver is caught and printed, so destroy still finishes.
        try {
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun removeListener(callback: TRTCVideoCallListener) {
        listenerManager.removeListener(callback)
    }

    /**
     * Exposes the binding callback to code outside this class.
     */
    fun getConn(): ServiceConnection{
        return serviceConnection
    }

}
