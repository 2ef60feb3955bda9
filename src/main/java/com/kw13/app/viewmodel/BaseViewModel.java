package com.kw13.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kw13.app.model.LaunchLocation;
import com.kw13.app.model.LoadingStates;
import com.zenlenix.network.KwLifecycleObserver;

/**
 * A view model whose requests are bound to the screen's network lifecycle. The screen sets the
 * lifecycle before the first request.
 */
public class BaseViewModel extends ViewModel {

    private KwLifecycleObserver lifecycle;

    private final MutableLiveData<LoadingStates> loadingStates = new MutableLiveData<>();

    /** Set to true when a request fails. */
    private final MutableLiveData<Boolean> onError = new MutableLiveData<>();

    /** A message for the screen to show. */
    private final MutableLiveData<String> msg = new MutableLiveData<>();

    /** Where the screen goes once an operation is done. */
    private final MutableLiveData<LaunchLocation> launchLocation = new MutableLiveData<>();

    public KwLifecycleObserver getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(KwLifecycleObserver lifecycle) {
        this.lifecycle = lifecycle;
    }

    public MutableLiveData<LoadingStates> getLoadingStates() {
        return loadingStates;
    }

    public MutableLiveData<Boolean> getOnError() {
        return onError;
    }

    public MutableLiveData<String> getMsg() {
        return msg;
    }

    public MutableLiveData<LaunchLocation> getLaunchLocation() {
        return launchLocation;
    }
}
