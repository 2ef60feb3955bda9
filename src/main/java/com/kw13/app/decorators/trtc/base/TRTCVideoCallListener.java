/*
 * Callbacks that a video call object raises toward its screen. They cover invitations and changes
 * to the invitee list, and users who enter, leave, reject, don't answer or are busy. They also
 * cover the ways a call ends, errors, each user's audio, video and volume, and network quality and
 * statistics, which arrive as the SDK's own TRTCCloudDef and TRTCStatistics types. Every method is
 * abstract, so an implementer must provide all of them.
 */
package com.kw13.app.decorators.trtc.base;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events of an IKWTRTCVideoCall.
 */
public interface TRTCVideoCallListener {

    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId);

    void onNoResp(String userId);

    void onLineBusy(String userId);

    /**
     * The call was answered.
     */
    void onCalled();

    void onCallingCancel();

    void onCallingTimeout();

    void onCallEnd();

    /**
     * The connection to the other side ended.
     */
    void onConnectEnd();

    void onError(int code, String msg);

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    /**
     * Volume of each user, by user id.
     */
    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onStatistics(TRTCStatistics statistics);
}
