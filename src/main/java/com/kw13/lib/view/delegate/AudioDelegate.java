/*
 * Records microphone audio into a timestamp-named AAC file under the cache's voice folder, and
 * plays audio URIs through one AudioPlayer. startRecordingAudio first ends any running recording,
 * then builds a fresh MediaRecorder. stopRecordingAudio hands back the finished file as a file Uri
 * and clears recorder and recordFile, so each start pairs with one stop. Playback stops when the
 * host stops; playback and recording both end when its view is destroyed.
 */
package com.kw13.lib.view.delegate;

import android.app.Activity;
import android.media.MediaRecorder;
import android.net.Uri;

import com.kw13.lib.utils.AudioPlayer;

import java.io.File;

/**
 * Records voice messages (AAC files in the app's cache) and plays them back.
 */
public class AudioDelegate extends SimpleViewDelegate {

    public final Activity activity;
    public final AudioPlayer player = new AudioPlayer();
    public MediaRecorder recorder;
    public File recordFile;

    public AudioDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setOnPlayerListener(AudioPlayer.OnPlayerListener listener) {
        player.setOnPlayerListener(listener);
    }

    public void startPlayingAudio(Uri uri) {
        player.play(uri.toString());
    }

    public void stopPlayingAudio() {
        player.stop();
    }

    /**
     * False when the recorder could not start.
     */
    public boolean startRecordingAudio() {
        // Ends a recording still running, so two recorders never hold the microphone; that
        // recording's Uri is discarded.
        stopRecordingAudio();
        try {
            File dir = new File(activity.getCacheDir(), "voice");
            dir.mkdirs();
            // The millisecond timestamp gives each recording its own file name.
            recordFile = new File(dir, System.currentTimeMillis() + ".aac");
            recorder = new MediaRecorder();
            // MediaRecorder needs source, output format, encoder and output file set in this order
            // before prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            // Frees a recorder left half set up, and forgets the file so no Uri ever points at an
            // unfinished recording.
            releaseRecorder();
            recordFile = null;
            return false;
        }
    }

    /**
     * Stops recording and returns the recorded file, or null when nothing was recorded.
     */
    public Uri stopRecordingAudio() {
        if (recorder == null) {
            return null;
        }
        boolean recorded = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start; the file is then not returned.
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        releaseRecorder();
        Uri result = recorded && recordFile != null ? Uri.fromFile(recordFile) : null;
        // Cleared after reading, so the next recording starts with no file from this one.
        recordFile = null;
        return result;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onStop() {
        // Only playback stops here; a recording keeps running until the view is destroyed.
        stopPlayingAudio();
    }

    @Override
    public void onDestroyView() {
        stopPlayingAudio();
        stopRecordingAudio();
    }
}
