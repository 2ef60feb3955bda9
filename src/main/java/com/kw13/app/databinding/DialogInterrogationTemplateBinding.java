/*
 * Holds the views of dialog_interrogation_template as final fields: a cancel text, a confirm
 * button, a RecyclerView list and a title text. It also holds a cancel listener and a confirm
 * listener. The views come in through the constructor and never change after that. The listeners
 * are stored by the abstract setters and read back by plain getters. All static inflate and bind
 * overloads use the dialog_interrogation_template layout id, and the overloads without a component
 * fill in DataBindingUtil's default.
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
 * Base type for dialog_interrogation_template. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogInterrogationTemplateBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView cancel;

    @NonNull
    public final android.widget.Button confirmBtn;

    /**
     * Only the reference is held here, and no adapter or layout manager is set in this class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Null until setCancelListener runs, and a null value here means the cancel view has no click
     * action once bindings apply it.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mCancelListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mConfirmListener;

    /**
     * Each view argument is kept as given, so the field order matches the parameter order and not
     * the layout order.
     */
    public DialogInterrogationTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView cancel,
        android.widget.Button confirmBtn,
        androidx.recyclerview.widget.RecyclerView list,
        android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirmBtn = confirmBtn;
        this.list = list;
        this.title = title;
    }

    public abstract void setCancelListener(@Nullable android.view.View.OnClickListener cancelListener);

    @Nullable
    public android.view.View.OnClickListener getCancelListener() {
        return mCancelListener;
    }

    public abstract void setConfirmListener(@Nullable android.view.View.OnClickListener confirmListener);

    @Nullable
    public android.view.View.OnClickListener getConfirmListener() {
        return mConfirmListener;
    }

    @NonNull
    public static DialogInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent, because the delegate passes a null root and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogInterrogationTemplateBinding>inflateInternal(inflater, R.layout.dialog_interrogation_template, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<DialogInterrogationTemplateBinding>inflateInternal(inflater, R.layout.dialog_interrogation_template, null, false, component);
    }

    public static DialogInterrogationTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogInterrogationTemplateBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout's inflation, because the library uses the
        // layout id to pick the binding and the cast trusts that choice.
        return (DialogInterrogationTemplateBinding)bind(component, view, R.layout.dialog_interrogation_template);
    }
}
