/*
 * Gives typed access to the activity_bind_wechat layout. The static inflate and bind methods pass
 * R.layout.activity_bind_wechat to ViewDataBinding, which builds a concrete subclass and runs the
 * constructor with the views it found. The QR code string and the save click listener are kept in
 * protected fields that the subclass's setters write and the getters here read back unchanged.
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
 * Base type for activity_bind_wechat. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ActivityBindWechatBinding extends ViewDataBinding {

    /**
     * Each view reference is assigned once in the constructor and never changes, so it can be held
     * for as long as the binding lives.
     */
    @NonNull
    public final android.widget.TextView bindWechatStep1;

    @NonNull
    public final android.widget.TextView bindWechatStep2;

    @NonNull
    public final android.widget.ImageView bindWechatStep2Image;

    @NonNull
    public final android.widget.TextView bindWechatStep3;

    @NonNull
    public final android.widget.TextView bindWechatStep4;

    @NonNull
    public final android.widget.FrameLayout qrcodeLayout;

    @NonNull
    public final android.widget.TextView qrcodeTip;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout stepLayout;

    @NonNull
    public final android.view.View titleLayout;

    /**
     * Holds whatever the subclass's setQrcode stored, and is null until a value is written.
     */
    @Nullable
    @Bindable
    protected java.lang.String mQrcode;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mSaveListener;

    /**
     * The subclass passes the views in parameter order. _localFieldCount goes to ViewDataBinding
     * as the count of observed fields it must track.
     */
    public ActivityBindWechatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView bindWechatStep1,
        android.widget.TextView bindWechatStep2,
        android.widget.ImageView bindWechatStep2Image,
        android.widget.TextView bindWechatStep3,
        android.widget.TextView bindWechatStep4,
        android.widget.FrameLayout qrcodeLayout,
        android.widget.TextView qrcodeTip,
        androidx.constraintlayout.widget.ConstraintLayout stepLayout,
        android.view.View titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindWechatStep1 = bindWechatStep1;
        this.bindWechatStep2 = bindWechatStep2;
        this.bindWechatStep2Image = bindWechatStep2Image;
        this.bindWechatStep3 = bindWechatStep3;
        this.bindWechatStep4 = bindWechatStep4;
        this.qrcodeLayout = qrcodeLayout;
        this.qrcodeTip = qrcodeTip;
        this.stepLayout = stepLayout;
        this.titleLayout = titleLayout;
    }

    public abstract void setQrcode(@Nullable java.lang.String qrcode);

    @Nullable
    public java.lang.String getQrcode() {
        // Returns the field as stored, which is null while no value has been written.
        return mQrcode;
    }

    public abstract void setSaveListener(@Nullable android.view.View.OnClickListener saveListener);

    @Nullable
    public android.view.View.OnClickListener getSaveListener() {
        return mSaveListener;
    }

    @NonNull
    public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default DataBindingComponent. When attachToRoot is false, root only
        // lends layout parameters and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here or in the overload below. Both hand the layout id to
        // inflateInternal, which inflates it and returns the matching binding.
        return ViewDataBinding.<ActivityBindWechatBinding>inflateInternal(inflater, R.layout.activity_bind_wechat, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityBindWechatBinding>inflateInternal(inflater, R.layout.activity_bind_wechat, null, false, component);
    }

    public static ActivityBindWechatBinding bind(@NonNull View view) {
        // view must be the root of an inflated activity_bind_wechat, because the overload below
        // casts whatever binding the library returns for it to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBindWechatBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityBindWechatBinding)bind(component, view, R.layout.activity_bind_wechat);
    }
}
