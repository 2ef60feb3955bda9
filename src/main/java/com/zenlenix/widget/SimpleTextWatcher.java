/*
 * Adapter for TextWatcher whose three callbacks do nothing, so a subclass overrides only the one
 * it needs, such as afterTextChanged.
 */
package com.zenlenix.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods; override only the ones needed.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
