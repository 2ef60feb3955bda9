/*
 * Connects LoginDecorator to its inflated layout. It looks up each required view in the source
 * view, stores five of them into the decorator's fields and attaches listeners that forward focus,
 * checked and click events to its handler methods. The six views that get listeners are kept here
 * so unbind can detach them and drop every reference to the decorator.
 */
package com.kw13.app.decorators;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.widget.ClearableAutoCompleteTextView;
import com.kw13.app.appmt.R;

public class LoginDecorator_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    public LoginDecorator target;

    /**
     * Kept only so unbind can clear their listeners; views with no listener are not held here.
     */
    public View phoneInputView;
    public View passwordInputView;
    public View outsideLayoutView;
    public View passwordToggleView;
    public View loginButtonView;
    public View getPsButtonView;

    /**
     * Each lookup throws if the id is missing from source, with the description string naming the
     * field or method. Ids for the phone input and match icon come from the imported R, the rest
     * from the app's R, matching the decorator's annotations.
     */
    @UiThread
    public LoginDecorator_ViewBinding(final LoginDecorator target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.phone_input, "field 'editPhone' and method 'onInputFocusChange'");
        target.editPhone = Utils.castView(view, R.id.phone_input, "field 'editPhone'", ClearableAutoCompleteTextView.class);
        phoneInputView = view;
        // Both focus arguments are ignored; the handler is called with none.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputFocusChange();
            }
        });
        view = Utils.findRequiredView(source, com.kw13.app.R.id.edit_password, "field 'editPassword' and method 'onInputFocusChange'");
        target.editPassword = Utils.castView(view, com.kw13.app.R.id.edit_password, "field 'editPassword'", ClearableAutoCompleteTextView.class);
        passwordInputView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onInputFocusChange();
            }
        });
        // These three only fill fields and get no listener, so they are not kept for unbind.
        target.phone_match_iv = Utils.findRequiredViewAsType(source, R.id.phone_match_iv, "field 'phone_match_iv'", ImageView.class);
        target.phone_error_tv = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.phone_error_tv, "field 'phone_error_tv'", TextView.class);
        target.phone_indicator = Utils.findRequiredView(source, com.kw13.app.R.id.phone_indicator, "field 'phone_indicator'");
        view = Utils.findRequiredView(source, com.kw13.app.R.id.password_toggle, "method 'onPasswordToggle'");
        passwordToggleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPasswordToggle(p1);
            }
        });
        view = Utils.findRequiredView(source, com.kw13.app.R.id.btn_login, "method 'onLoginClick'");
        loginButtonView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
        // it posts to the main thread has run, so a quick double tap does not start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, com.kw13.app.R.id.getps_btn, "method 'getPs'");
        getPsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getPs();
            }
        });
        view = Utils.findRequiredView(source, com.kw13.app.R.id.line_outsidelayout, "method 'outSideLayoutClick'");
        outsideLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.outSideLayoutClick();
            }
        });
    }

    /**
     * Throws on a second call. The target is cleared first, then its fields are nulled and each
     * listener removed; the anonymous listeners hold the decorator, and removing them stops the
     * views from keeping it reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginDecorator target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editPhone = null;
        target.editPassword = null;
        target.phone_match_iv = null;
        target.phone_error_tv = null;
        target.phone_indicator = null;

        phoneInputView.setOnFocusChangeListener(null);
        phoneInputView = null;
        passwordInputView.setOnFocusChangeListener(null);
        passwordInputView = null;
        ((CompoundButton) passwordToggleView).setOnCheckedChangeListener(null);
        passwordToggleView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        getPsButtonView.setOnClickListener(null);
        getPsButtonView = null;
        outsideLayoutView.setOnClickListener(null);
        outsideLayoutView = null;
    }
}
