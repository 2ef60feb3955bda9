package com.kw13.lib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A page drawn under a transparent status bar: its top gets the status bar's height as padding.
 */
public abstract class StatusBarFragment extends ItemFragment {

    @Override
    public void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
