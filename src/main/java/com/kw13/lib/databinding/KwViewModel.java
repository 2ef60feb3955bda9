package com.kw13.lib.databinding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models; T is the kind of data the model holds.
 */
public class KwViewModel<T> extends ViewModel {

    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    /** State of the model's current load: LOADING, SUCCESS or ERROR. */
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>();

    public void postLoading() {
        loadState.postValue(LOADING);
    }

    public void postSuccess() {
        loadState.postValue(SUCCESS);
    }

    public void postError() {
        loadState.postValue(ERROR);
    }
}
