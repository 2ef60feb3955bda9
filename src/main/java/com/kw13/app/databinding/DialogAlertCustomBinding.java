/*
 * Gives typed access to the dialog_alert_custom layout. It holds seven views with ids: title, tip
 * and content texts, confirm and cancel button texts, and the views named line and optionLine. It
 * also holds nine bindable values: the title, content, desc, confirm and cancel strings, the
 * confirm and cancel click listeners, a radius and a showCancel flag. Callers build it through
 * inflate or bind, both keyed by this layout id, and then set values through the abstract setters.
 * The getters return the protected fields as they stand, so each one reads null, 0f or false until
 * it is assigned.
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
 * Base type for dialog_alert_custom. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogAlertCustomBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView buttonCancel;

    @NonNull
    public final android.widget.TextView buttonConfirm;

    @NonNull
    public final android.view.View line;

    @NonNull
    public final android.view.View optionLine;

    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvTip;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * mContent, like the other string values here, stays null until it is assigned.
     */
    @Nullable
    @Bindable
    protected java.lang.String mContent;

    /**
     * Both listeners are held as plain View.OnClickListener references; null means that none has
     * been given.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mConfirmListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mCancelListener;

    @Nullable
    @Bindable
    protected java.lang.String mDesc;

    /**
     * A primitive float, so it reads 0.0f rather than null until it is set.
     */
    @Bindable
    protected float mRadius;

    @Nullable
    @Bindable
    protected java.lang.String mConfirm;

    @Nullable
    @Bindable
    protected java.lang.String mTitle;

    /**
     * A primitive boolean, so it reads false until it is set.
     */
    @Bindable
    protected boolean mShowCancel;

    @Nullable
    @Bindable
    protected java.lang.String mCancel;

    /**
     * Takes the seven views in the order they are assigned below; whoever calls this constructor
     * must pass them in that order.
     */
    public DialogAlertCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView buttonCancel,
        android.widget.TextView buttonConfirm,
        android.view.View line,
        android.view.View optionLine,
        android.widget.TextView tvContent,
        android.widget.TextView tvTip,
        android.widget.TextView tvTitle) {
        // The local field count goes to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.line = line;
        this.optionLine = optionLine;
        this.tvContent = tvContent;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    public abstract void setContent(@Nullable java.lang.String content);

    @Nullable
    public java.lang.String getContent() {
        return mContent;
    }

    public abstract void setConfirmListener(@Nullable android.view.View.OnClickListener confirmListener);

    @Nullable
    public android.view.View.OnClickListener getConfirmListener() {
        return mConfirmListener;
    }

    public abstract void setCancelListener(@Nullable android.view.View.OnClickListener cancelListener);

    @Nullable
    public android.view.View.OnClickListener getCancelListener() {
        return mCancelListener;
    }

    public abstract void setDesc(@Nullable java.lang.String desc);

    @Nullable
    public java.lang.String getDesc() {
        return mDesc;
    }

    public abstract void setRadius(float radius);

    public float getRadius() {
        return mRadius;
    }

    public abstract void setConfirm(@Nullable java.lang.String confirm);

    @Nullable
    public java.lang.String getConfirm() {
        return mConfirm;
    }

    public abstract void setTitle(@Nullable java.lang.String title);

    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    public abstract void setShowCancel(boolean showCancel);

    public boolean getShowCancel() {
        return mShowCancel;
    }

    public abstract void setCancel(@Nullable java.lang.String cancel);

    @Nullable
    public java.lang.String getCancel() {
        return mCancel;
    }

    @NonNull
    public static DialogAlertCustomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAlertCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree without a parent, so the caller attaches getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAlertCustomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent and the attach flag go straight to inflation for this layout id.
        return ViewDataBinding.<DialogAlertCustomBinding>inflateInternal(inflater, R.layout.dialog_alert_custom, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogAlertCustomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as above, with a null parent and attachToRoot false.
        return ViewDataBinding.<DialogAlertCustomBinding>inflateInternal(inflater, R.layout.dialog_alert_custom, null, false, component);
    }

    public static DialogAlertCustomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAlertCustomBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id decides which binding the library makes for view; the result is cast to
        // this type.
        return (DialogAlertCustomBinding)bind(component, view, R.layout.dialog_alert_custom);
    }
}
