// Stand-in for the video-call SDK's TRTCCloud (com.tencent.trtc), a device and renderer host that is not
// rebuilt: a plain stand-in that lets the app's call code run. Entering and leaving a room answer through
// the listener on the main thread; there is no camera, microphone or remote stream, so previews and
// remote views stay plain views.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private TRTCCloudListener mListener;
    private boolean mInRoom;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        mMainHandler.post(() -> {
            mInRoom = true;
            if (mListener != null) {
                // the SDK reports the time spent entering, in ms, always positive on success
                mListener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        mMainHandler.post(() -> {
            if (!mInRoom) {
                return;
            }
            mInRoom = false;
            if (mListener != null) {
                mListener.onExitRoom(0);
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setAudioRoute(int route) {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void switchCamera() {
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }
}
