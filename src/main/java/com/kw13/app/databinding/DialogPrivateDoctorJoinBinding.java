/*
 * Represents the doctor-join dialog. It exposes the close image and confirm button and keeps a
 * doctor bean plus close and confirm click listeners. Every inflate overload ends in
 * inflateInternal with R.layout.dialog_private_doctor_join, and every bind overload ends in
 * ViewDataBinding.bind with the same layout id. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent(). The getters read the same fields the subclass setters
 * write.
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
 * Base type for dialog_private_doctor_join. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogPrivateDoctorJoinBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final android.widget.Button confirm;

    @Nullable
    @Bindable
    protected com.kw13.app.model.bean.DoctorBean mDoctor;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mCloseListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mConfirmListener;

    /**
     * _localFieldCount is the number of observable fields the binding tracks. The close and
     * confirm views arrive already located by the subclass's view mapping.
     */
    public DialogPrivateDoctorJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView close,
        android.widget.Button confirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.confirm = confirm;
    }

    /**
     * Implementations store the doctor, mark it dirty and request a rebind.
     */
    public abstract void setDoctor(@Nullable com.kw13.app.model.bean.DoctorBean doctor);

    @Nullable
    public com.kw13.app.model.bean.DoctorBean getDoctor() {
        return mDoctor;
    }

    public abstract void setCloseListener(@Nullable android.view.View.OnClickListener closeListener);

    @Nullable
    public android.view.View.OnClickListener getCloseListener() {
        return mCloseListener;
    }

    public abstract void setConfirmListener(@Nullable android.view.View.OnClickListener confirmListener);

    @Nullable
    public android.view.View.OnClickListener getConfirmListener() {
        return mConfirmListener;
    }

    /**
     * attachToRoot decides whether the inflated layout is added to root; root may be null.
     */
    @NonNull
    public static DialogPrivateDoctorJoinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPrivateDoctorJoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the deprecated forms take an explicit binding component; the others pass the default
     * one.
     */
    @NonNull
    @Deprecated
    public static DialogPrivateDoctorJoinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPrivateDoctorJoinBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_join, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogPrivateDoctorJoinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<DialogPrivateDoctorJoinBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_join, null, false, component);
    }

    /**
     * The view must be the root of a dialog_private_doctor_join layout, because the result is cast
     * to this type.
     */
    public static DialogPrivateDoctorJoinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivateDoctorJoinBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (DialogPrivateDoctorJoinBinding)bind(component, view, R.layout.dialog_private_doctor_join);
    }
}
