package com.kw13.lib.utils;

import androidx.fragment.app.FragmentManager;

import com.kw13.lib.view.dialog.DialogFactory;
import com.zenlenix.utils.lang.CheckUtils;

import rx.functions.Func1;

/**
 * A form check: passes when the value is filled in; otherwise alerts the message and fails.
 */
public class EmptyFilterFunc<T> implements Func1<T, Boolean> {

    private final FragmentManager fm;
    private final String message;
    private final Object value;

    public EmptyFilterFunc(FragmentManager fm, String message, Object value) {
        this.fm = fm;
        this.message = message;
        this.value = value;
    }

    @Override
    public Boolean call(T data) {
        boolean available = value instanceof CharSequence ? CheckUtils.isAvailable((CharSequence) value)
                : CheckUtils.isAvailable(value);
        if (!available) {
            DialogFactory.alert(fm, message);
        }
        return available;
    }
}
