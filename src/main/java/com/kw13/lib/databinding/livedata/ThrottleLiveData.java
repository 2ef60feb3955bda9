package com.kw13.lib.databinding.livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that hands on only the last of a burst of values: each value waits the interval, and a
 * newer one within it replaces the waiting one.
 */
public class ThrottleLiveData<T> extends MutableLiveData<T> {

    public final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private T pending;
    private final Runnable dispatch = () -> ThrottleLiveData.super.setValue(pending);

    public ThrottleLiveData() {
        this(300L);
    }

    public ThrottleLiveData(long interval) {
        this.interval = interval;
    }

    @Override
    public void setValue(T value) {
        pending = value;
        handler.removeCallbacks(dispatch);
        handler.postDelayed(dispatch, interval);
    }

    /** Sets the value at once, dropping any value still waiting. */
    public void setValueNow(T value) {
        handler.removeCallbacks(dispatch);
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        handler.post(() -> setValue(value));
    }
}
