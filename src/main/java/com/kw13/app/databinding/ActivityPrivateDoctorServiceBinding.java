/*
 * Gives typed access to the activity_private_doctor_service layout through static inflate and bind
 * methods that pass R.layout.activity_private_doctor_service to ViewDataBinding. Three text views
 * are captured once in the constructor. The handlers object and the view model are stored by a
 * concrete subclass's setters and read back by the getters, so that subclass must implement both
 * abstract setters.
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
 * Base type for activity_private_doctor_service. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ActivityPrivateDoctorServiceBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor. These three text views are the only ones this type exposes
     * by field.
     */
    @NonNull
    public final android.widget.TextView button;

    @NonNull
    public final android.widget.TextView refuseTip;

    @NonNull
    public final android.widget.TextView tip;

    /**
     * Receives the layout's events, and is null while no handlers object has been stored.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.decorators.doctor.PrivateDoctorServiceDecorator mHandlers;

    /**
     * Written through setViewModel in the subclass, and null until then.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.viewmodel.PrivateDoctorServiceViewModel mViewModel;

    public ActivityPrivateDoctorServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView button,
        android.widget.TextView refuseTip,
        android.widget.TextView tip) {
        // _localFieldCount is handed to ViewDataBinding, which uses it to size its tracking of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.refuseTip = refuseTip;
        this.tip = tip;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.doctor.PrivateDoctorServiceDecorator handlers);

    @Nullable
    public com.kw13.app.decorators.doctor.PrivateDoctorServiceDecorator getHandlers() {
        return mHandlers;
    }

    public abstract void setViewModel(@Nullable com.kw13.app.viewmodel.PrivateDoctorServiceViewModel viewModel);

    @Nullable
    public com.kw13.app.viewmodel.PrivateDoctorServiceViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityPrivateDoctorServiceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. root may be null, and with attachToRoot false the
        // view is returned unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPrivateDoctorServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPrivateDoctorServiceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id and returns its binding, already tied to the
        // new root view.
        return ViewDataBinding.<ActivityPrivateDoctorServiceBinding>inflateInternal(inflater, R.layout.activity_private_doctor_service, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityPrivateDoctorServiceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityPrivateDoctorServiceBinding>inflateInternal(inflater, R.layout.activity_private_doctor_service, null, false, component);
    }

    public static ActivityPrivateDoctorServiceBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_private_doctor_service, since the
        // overload below casts the result to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPrivateDoctorServiceBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityPrivateDoctorServiceBinding)bind(component, view, R.layout.activity_private_doctor_service);
    }
}
