/*
 * Represents the doctor-refuse dialog, with a close image and a tip text view, each with its own
 * click listener. Every inflate overload reaches inflateInternal with
 * R.layout.dialog_private_doctor_refuse, and every bind overload reaches ViewDataBinding.bind with
 * the same layout id. The shorter overloads fill in DataBindingUtil.getDefaultComponent(). The two
 * getters read the fields the subclass setters write.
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
 * Base type for dialog_private_doctor_refuse. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogPrivateDoctorRefuseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final android.widget.TextView tip;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mCloseListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mTipListener;

    /**
     * Both views arrive already located by the subclass's mapping. _localFieldCount is the number
     * of observable fields tracked, 0 in the implementation.
     */
    public DialogPrivateDoctorRefuseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView close,
        android.widget.TextView tip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.tip = tip;
    }

    /**
     * Implementations store the listener, set its dirty bit and request a rebind.
     */
    public abstract void setCloseListener(@Nullable android.view.View.OnClickListener closeListener);

    @Nullable
    public android.view.View.OnClickListener getCloseListener() {
        return mCloseListener;
    }

    /**
     * Works like setCloseListener, but for the tip view.
     */
    public abstract void setTipListener(@Nullable android.view.View.OnClickListener tipListener);

    @Nullable
    public android.view.View.OnClickListener getTipListener() {
        return mTipListener;
    }

    /**
     * attachToRoot decides whether the inflated layout is added to root; root may be null.
     */
    @NonNull
    public static DialogPrivateDoctorRefuseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPrivateDoctorRefuseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the deprecated overloads take an explicit binding component.
     */
    @NonNull
    @Deprecated
    public static DialogPrivateDoctorRefuseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPrivateDoctorRefuseBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_refuse, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogPrivateDoctorRefuseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<DialogPrivateDoctorRefuseBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_refuse, null, false, component);
    }

    /**
     * The view must be the root of a dialog_private_doctor_refuse layout, since the result is cast
     * to this type.
     */
    public static DialogPrivateDoctorRefuseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivateDoctorRefuseBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (DialogPrivateDoctorRefuseBinding)bind(component, view, R.layout.dialog_private_doctor_refuse);
    }
}
