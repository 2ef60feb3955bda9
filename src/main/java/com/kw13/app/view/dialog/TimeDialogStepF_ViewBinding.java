/*
 * Binds TimeDialogStepF's title, confirm button and pager fields by id from the inflated root, and
 * releases them again. findRequiredViewAsType throws if a view is missing or has the wrong type,
 * so a layout mismatch fails when the binding is created.
 */
package com.kw13.app.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.proxylib.R;

public class TimeDialogStepF_ViewBinding implements Unbinder {
    public TimeDialogStepF target;

    @UiThread
    public TimeDialogStepF_ViewBinding(TimeDialogStepF target, View source) {
        this.target = target;

        target.titleShow = Utils.findRequiredViewAsType(source, R.id.title_show, "field 'titleShow'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'btnConfirm'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.time_pick_pager, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeDialogStepF target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the dialog's references to views that belong to a destroyed
        // layout.
        target.titleShow = null;
        target.btnConfirm = null;
        target.pager = null;
    }
}
