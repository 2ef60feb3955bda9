/*
 * Base TRTCVideoCallListener that writes the call events it receives to the Android log under one
 * tag and does nothing else, so subclasses can extend it and override only the events they react
 * to. Nullable strings are passed through safeValue before logging. List arguments are logged one
 * user id per line, and only when the list is non-null.
 */
package com.kw13.app.decorators.trtc

import android.util.Log
import com.kw13.app.decorators.trtc.base.TRTCVideoCallListener
import com.kw13.app.extensions.safeValue
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCStatistics

open class SimpleTRTCVideoCall : TRTCVideoCallListener {
    private val tag = "TRTCVideoCall"

    override fun onInvited(sponsor: String?, userIdList: List<String>?, isFromGroup: Boolean, callType: Int) {
        Log.i(tag, "onInvited---------")
        Log.i(tag, "sponsor = ${sponsor.safeValue()}")
        // A null list logs nothing here, while the other fields are still logged.
        if (userIdList != null) for (userId in userIdList) Log.i(tag, "UserId = $userId")
        Log.i(tag, "isFromGroup = $isFromGroup")
        Log.i(tag, "callType = $callType")
    }

    override fun onUserEnter(userId: String?) {
        Log.i(tag, "onUserEnter userId = ${userId.safeValue()}")
    }

    override fun onUserLeave(userId: String?) {
        Log.i(tag, "onUserLeave userId=${userId.safeValue()}")
    }

    override fun onReject(userId: String?) {
        // Unlike most callbacks, this one logs only the user id, without the event name.
        Log.i(tag, "userId = ${userId.safeValue()}")
    }

    override fun onNoResp(userId: String?) {
        Log.i(tag, "onNoResp userId=${userId.safeValue()}")
    }

    override fun onLineBusy(userId: String?) {
        // Logged in the same form as onReject, so the two events look alike in the log.
        Log.i(tag, "userId = ${userId.safeValue()}")
    }

    override fun onCallingCancel() {
        Log.i(tag, "onCallingCancel")
    }

    override fun onCallingTimeout() {
        Log.i(tag, "onCallingTimeout")
    }

    override fun onCallEnd() {
        Log.i(tag, "onCallEnd")
    }

    override fun onError(code: Int, msg: String?) {
        Log.i(tag, "onError code = $code  msg = ${msg.safeValue()}")
    }

    override fun onUserVideoAvailable(userId: String?, isVideoAvailable: Boolean) {
        Log.i(tag, "onUserVideoAvailable userId = ${userId.safeValue()} isAvailable = $isVideoAvailable")
    }

    override fun onUserAudioAvailable(userId: String?, isVideoAvailable: Boolean) {
        Log.i(tag, "onUserAudioAvailable userId = ${userId.safeValue()} isVideoAvailable = $isVideoAvailable")
    }

    /**
     * Left empty, so volume updates produce no log lines.
     */
    override fun onUserVoiceVolume(volumeMap: Map<String, Int>?) {

    }

    /**
     * Only the event name is logged; the quality values are not written.
     */
    override fun onNetworkQuality(upload: TRTCCloudDef.TRTCQuality?, downLoad: ArrayList<TRTCCloudDef.TRTCQuality>?) {
        Log.i(tag, "onNetworkQuality")
    }

    /**
     * Likewise, the statistics object itself is not logged.
     */
    override fun onStatistics(statistics: TRTCStatistics?) {
        Log.i(tag, "onStatistics")
    }

    override fun onConnectEnd() {
        Log.i(tag, "onConnectEnd")
    }

    override fun onCalled() {
        Log.i(tag, "onCalled")
    }

    override fun onGroupCallInviteeListUpdate(userIdList: List<String>?) {
        Log.i(tag, "onGroupCallInviteeListUpdate------")
        if (userIdList != null) for (userId in userIdList) Log.i(tag, "UserId = $userId")
    }
}
