/*
 * Gives typed access to the dialog_private_doctor_refuse_tip layout, which holds three bindable
 * values: a wechat string, a QR code string and a close listener. Callers get an instance from an
 * inflate overload or from bind on a view that is already inflated, then feed the values through
 * the abstract setters. The getters only read back the protected fields. Every overload ends in
 * the library's inflateInternal or bind with this layout's resource id, using the default binding
 * component unless one is passed.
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
 * Base type for dialog_private_doctor_refuse_tip. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogPrivateDoctorRefuseTipBinding extends ViewDataBinding {

    /**
     * Starts null, and getWechat returns it unchanged, so a caller can't tell "never set" from
     * "set to null".
     */
    @Nullable
    @Bindable
    protected java.lang.String mWechat;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mCloseListener;

    @Nullable
    @Bindable
    protected java.lang.String mQrcode;

    /**
     * _localFieldCount is how many observable values the concrete binding watches; it goes
     * straight to the library constructor.
     */
    public DialogPrivateDoctorRefuseTipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setWechat(@Nullable java.lang.String wechat);

    @Nullable
    public java.lang.String getWechat() {
        return mWechat;
    }

    public abstract void setCloseListener(@Nullable android.view.View.OnClickListener closeListener);

    @Nullable
    public android.view.View.OnClickListener getCloseListener() {
        return mCloseListener;
    }

    public abstract void setQrcode(@Nullable java.lang.String qrcode);

    @Nullable
    public java.lang.String getQrcode() {
        return mQrcode;
    }

    @NonNull
    public static DialogPrivateDoctorRefuseTipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component installed through DataBindingUtil.setDefaultComponent, which is null
        // if none was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPrivateDoctorRefuseTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPrivateDoctorRefuseTipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params, and the caller must add
        // the returned root view to a parent itself.
        return ViewDataBinding.<DialogPrivateDoctorRefuseTipBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_refuse_tip, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogPrivateDoctorRefuseTipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the inflated view is detached and gets no layout
        // params from a parent.
        return ViewDataBinding.<DialogPrivateDoctorRefuseTipBinding>inflateInternal(inflater, R.layout.dialog_private_doctor_refuse_tip, null, false, component);
    }

    public static DialogPrivateDoctorRefuseTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivateDoctorRefuseTipBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on view being the root of dialog_private_doctor_refuse_tip, so pass the
        // outer view of that layout and not a child.
        return (DialogPrivateDoctorRefuseTipBinding)bind(component, view, R.layout.dialog_private_doctor_refuse_tip);
    }
}
