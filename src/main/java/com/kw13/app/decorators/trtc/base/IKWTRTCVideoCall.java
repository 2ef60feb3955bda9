package com.kw13.app.decorators.trtc.base;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * One video-call channel (the consultation and the interrogation calls implement it). Events come
 * back through the TRTCVideoCallListener objects that addListener registers.
 */
public interface IKWTRTCVideoCall {

    int TYPE_UNKNOWN = 0;

    int TYPE_AUDIO_CALL = 1;

    int TYPE_VIDEO_CALL = 2;

    /**
     * Prepares the channel for the logged-in user.
     */
    void init(String userId);

    void addListener(TRTCVideoCallListener listener);

    void removeListener(TRTCVideoCallListener listener);

    /**
     * Calls one user; type is TYPE_AUDIO_CALL or TYPE_VIDEO_CALL, arg what the implementation
     * needs to open the call.
     */
    void call(String userId, int type, Object arg);

    void groupCall(List<String> userIdList, int type, String groupId);

    void accept();

    void reject();

    /**
     * Cancels a call that has not been answered yet.
     */
    void cancel();

    void hangup(Object arg1, Object arg2);

    boolean isOnCalling();

    /**
     * Whether the user who started the call is in the room.
     */
    boolean isInviterInRoom();

    void openCamera(boolean isFrontCamera, TXCloudVideoView videoView);

    void closeCamera();

    void switchCamera(boolean isFrontCamera);

    void startRemoteView(String userId, TXCloudVideoView videoView);

    void stopRemoteView(String userId);

    void setHandsFree(boolean isUseSpeaker);

    void setMicMute(boolean isMute);

    void destroy();
}
