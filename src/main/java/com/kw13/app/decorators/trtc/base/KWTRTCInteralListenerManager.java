package com.kw13.app.decorators.trtc.base;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of a video call and passes each event on to all of them, in the order they
 * were added.
 */
public class KWTRTCInteralListenerManager implements TRTCVideoCallListener {

    private final List<TRTCVideoCallListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(TRTCVideoCallListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TRTCVideoCallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onInvited(sponsor, userIdList, isFromGroup, callType);
        }
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onGroupCallInviteeListUpdate(userIdList);
        }
    }

    @Override
    public void onUserEnter(String userId) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onUserEnter(userId);
        }
    }

    @Override
    public void onUserLeave(String userId) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onUserLeave(userId);
        }
    }

    @Override
    public void onReject(String userId) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onReject(userId);
        }
    }

    @Override
    public void onNoResp(String userId) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onNoResp(userId);
        }
    }

    @Override
    public void onLineBusy(String userId) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onLineBusy(userId);
        }
    }

    @Override
    public void onCalled() {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onCalled();
        }
    }

    @Override
    public void onCallingCancel() {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onCallingCancel();
        }
    }

    @Override
    public void onCallingTimeout() {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onCallingTimeout();
        }
    }

    @Override
    public void onCallEnd() {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onCallEnd();
        }
    }

    @Override
    public void onConnectEnd() {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onConnectEnd();
        }
    }

    @Override
    public void onError(int code, String msg) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onUserVideoAvailable(userId, isVideoAvailable);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onUserAudioAvailable(userId, isAudioAvailable);
        }
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onUserVoiceVolume(volumeMap);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onNetworkQuality(localQuality, remoteQuality);
        }
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        for (TRTCVideoCallListener listener : listeners) {
            listener.onStatistics(statistics);
        }
    }
}
