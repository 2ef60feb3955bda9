package com.kw13.lib.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Plays the frames of its drawable (an animation-list) while a voice clip is recorded; stop ends
 * the animation and tells the listener.
 */
public class SequenceAnimationView extends AppCompatImageView {

    private OnAudioAnimStopListener onAudioAnimStopListener;

    public SequenceAnimationView(Context context) {
        super(context);
    }

    public SequenceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SequenceAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAudioAnimStopListener(OnAudioAnimStopListener listener) {
        this.onAudioAnimStopListener = listener;
    }

    /**
     * The listener gets -1: the animation belongs to no item of the message list.
     */
    public void stop() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        if (onAudioAnimStopListener != null) {
            onAudioAnimStopListener.onAudioAnimStop(-1);
        }
    }

    public interface OnAudioAnimStopListener {
        void onAudioAnimStop(int position);
    }
}
