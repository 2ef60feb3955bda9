package com.kw13.lib.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one voice clip (a file path or URL) at a time. While playing, the listener hears the
 * clip's length once and the position about every 200 ms (both in seconds), then its end or an
 * error.
 */
public class AudioPlayer {

    private static final long SEEK_INTERVAL = 200L;

    private MediaPlayer player;
    private OnPlayerListener onPlayerListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable seekTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (onPlayerListener != null) {
                    onPlayerListener.onSeek(player.getCurrentPosition() / 1000f);
                }
                handler.postDelayed(this, SEEK_INTERVAL);
            }
        }
    };

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }

    /**
     * Stops any clip playing and starts this one.
     */
    public void play(String source) {
        stop();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            if (onPlayerListener != null) {
                onPlayerListener.onDuration(mp.getDuration() / 1000f);
            }
            mp.start();
            handler.post(seekTask);
        });
        player.setOnCompletionListener(mp -> {
            stop();
            if (onPlayerListener != null) {
                onPlayerListener.onComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            if (onPlayerListener != null) {
                onPlayerListener.onError(what);
            }
            return true;
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stop();
            if (onPlayerListener != null) {
                onPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Stops and frees the clip; the listener is not told.
     */
    public void stop() {
        handler.removeCallbacks(seekTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface OnPlayerListener {
        void onDuration(float duration);

        void onSeek(float position);

        void onComplete();

        void onError(int error);
    }
}
