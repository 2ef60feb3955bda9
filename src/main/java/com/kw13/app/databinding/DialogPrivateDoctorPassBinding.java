/*
 * Represents the doctor-pass dialog, with one confirm button and one click listener for it. The
 * inflate overloads all reach inflateInternal with R.layout.dialog_private_doctor_pass, and the
 * bind overloads reach ViewDataBinding.bind with it. The shorter forms supply
 * DataBindingUtil.getDefaultComponent(). getConfirmListener returns whatever the subclass setter
 * last stored.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

/**
 * Base type for dialog_private_doctor_pass. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogPrivateDoctorPassBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button confirm;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mConfirmListener;

    /**
     * The confirm view arrives already located by the subclass's mapping. _localFieldCount counts
     * the observable fields tracked, which is 0 in the implementation.
     */
    public DialogPrivateDoctorPassBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button confirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
    }

    public abstract void setConfirmListener(@Nullable android.view.View.OnClickListener confirmListener);

    @Nullable
    public android.view.View.OnClickListener getConfirmListener() {
        return mConfirmListener;
    }

    /**
     * attachToRoot controls whether the inflated tree is added to root.
     */
    @NonNull
    public static DialogPrivateDoctorPassBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPrivateDoctorPassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the deprecated forms take an explicit component.
     */
    @NonNull
    @Deprecated
    public static DialogPrivateDoctorPassBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPrivateDoctorPassBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_pass, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogPrivateDoctorPassBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<DialogPrivateDoctorPassBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_pass, null, false, component);
    }

    /**
     * The cast holds only if the view is the root of a dialog_private_doctor_pass layout.
     */
    public static DialogPrivateDoctorPassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivateDoctorPassBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (DialogPrivateDoctorPassBinding)bind(component, view, R.layout.dialog_private_doctor_pass);
    }
}
