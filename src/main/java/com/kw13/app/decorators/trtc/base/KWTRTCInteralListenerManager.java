/*
 * Is itself a TRTCVideoCallListener, so it can be registered wherever a single listener is taken.
 * It forwards each callback unchanged through each. Because the list is copy-on-write, a listener
 * may add or remove listeners, itself included, while an event is being delivered: the running
 * loop keeps the snapshot it started with, and the change shows from the next event on.
 */
package com.kw13.app.decorators.trtc.base;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Holds the listeners of a video call and passes each event on to all of them, in the order they
 * were added.
 */
public class KWTRTCInteralListenerManager implements TRTCVideoCallListener {

    /**
     * Each loop walks a snapshot, so removal during a callback does not throw
     * ConcurrentModificationException. Every add or remove copies the array.
     */
    private final List<TRTCVideoCallListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(TRTCVideoCallListener listener) {
        // Null is ignored, and a listener already present is not added twice, so one listener
        // receives each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TRTCVideoCallListener listener) {
        // Removing a listener that is not held, or null, does nothing.
        listeners.remove(listener);
    }

    /**
     * Calls event on each listener in turn. An exception from one listener stops delivery to those
     * after it and passes to the caller.
     */
    private void each(Consumer<TRTCVideoCallListener> event) {
        for (TRTCVideoCallListener listener : listeners) {
            event.accept(listener);
        }
    }

    @Override
    public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
        each(listener -> listener.onInvited(sponsor, userIdList, isFromGroup, callType));
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        each(listener -> listener.onGroupCallInviteeListUpdate(userIdList));
    }

    @Override
    public void onUserEnter(String userId) {
        each(listener -> listener.onUserEnter(userId));
    }

    @Override
    public void onUserLeave(String userId) {
        each(listener -> listener.onUserLeave(userId));
    }

    @Override
    public void onReject(String userId) {
        each(listener -> listener.onReject(userId));
    }

    @Override
    public void onNoResp(String userId) {
        each(listener -> listener.onNoResp(userId));
    }

    @Override
    public void onLineBusy(String userId) {
        each(listener -> listener.onLineBusy(userId));
    }

    @Override
    public void onCalled() {
        each(listener -> listener.onCalled());
    }

    @Override
    public void onCallingCancel() {
        each(listener -> listener.onCallingCancel());
    }

    @Override
    public void onCallingTimeout() {
        each(listener -> listener.onCallingTimeout());
    }

    @Override
    public void onCallEnd() {
        each(listener -> listener.onCallEnd());
    }

    @Override
    public void onConnectEnd() {
        each(listener -> listener.onConnectEnd());
    }

    @Override
    public void onError(int code, String msg) {
        each(listener -> listener.onError(code, msg));
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        each(listener -> listener.onUserVideoAvailable(userId, isVideoAvailable));
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        each(listener -> listener.onUserAudioAvailable(userId, isAudioAvailable));
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        // The same map object goes to every listener, so a change one listener makes is seen by
        // the ones after it.
        each(listener -> listener.onUserVoiceVolume(volumeMap));
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // remoteQuality is passed as the same list to every listener, in order.
        each(listener -> listener.onNetworkQuality(localQuality, remoteQuality));
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        each(listener -> listener.onStatistics(statistics));
    }
}
