package com.kw13.lib.databinding.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData that lets a value through only when its filter accepts it against the current
 * value.
 */
public class DiffLiveData<T> extends MutableLiveData<T> {

    public interface Filter<T> {
        boolean accept(T current, T value);
    }

    public final Filter<T> filter;

    public DiffLiveData(Filter<T> filter) {
        this.filter = filter;
    }

    /** Every value goes through. */
    public static <T> DiffLiveData<T> createDefault() {
        return new DiffLiveData<>((current, value) -> true);
    }

    /** Null values are dropped. */
    public static <T> DiffLiveData<T> createNoNull() {
        return new DiffLiveData<>((current, value) -> value != null);
    }

    /** A value equal to the current one is dropped. */
    public static <T> DiffLiveData<T> createNotEquals() {
        return new DiffLiveData<>((current, value) -> current == null ? value != null : !current.equals(value));
    }

    @Override
    public void setValue(T value) {
        if (filter.accept(getValue(), value)) {
            super.setValue(value);
        }
    }

    @Override
    public void postValue(T value) {
        if (filter.accept(getValue(), value)) {
            super.postValue(value);
        }
    }
}
