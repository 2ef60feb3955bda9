/*
 * Declares the typed binding for the template-set dialog layout. It holds references to five of
 * its views and two bindable click listeners. Subclasses implement the setters, which write the
 * listener fields that the getters return. The static inflate and bind methods create or attach a
 * binding for that layout, and the overloads without a component use the default component.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.R;

public abstract class DialogInterrogationTemplateSetBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final View line;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView tip;
    @NonNull
    public final TextView title;
    /**
     * Written by the subclass setter and returned by getCancelListener. It stays null until a
     * listener is set.
     */
    @Bindable
    public View.OnClickListener mCancelListener;
    /**
     * Written by setConfirmListener in the subclass and returned by getConfirmListener.
     */
    @Bindable
    public View.OnClickListener mConfirmListener;
    /**
     * Stores the view references passed in by the subclass after it has resolved them from the
     * layout.
     */
    public DialogInterrogationTemplateSetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, View line, RecyclerView list, TextView tip, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.line = line;
        this.list = list;
        this.tip = tip;
        this.title = title;
    }
    /**
     * Implementations must store the listener and schedule a rebind so the view picks it up.
     */
    public abstract void setCancelListener(@Nullable View.OnClickListener CancelListener);
    @Nullable
    public View.OnClickListener getCancelListener() {
        return mCancelListener;
    }
    public abstract void setConfirmListener(@Nullable View.OnClickListener ConfirmListener);
    @Nullable
    public View.OnClickListener getConfirmListener() {
        return mConfirmListener;
    }
    @NonNull
    public static DialogInterrogationTemplateSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, the usual entry point when inflating into a
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogInterrogationTemplateSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogInterrogationTemplateSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, for callers that need to pass an
        // explicit component.
        return ViewDataBinding.<DialogInterrogationTemplateSetBinding>inflateInternal(inflater, R.layout.dialog_interrogation_template_set, null, false, component);
    }
    @Deprecated
    @NonNull
    public static DialogInterrogationTemplateSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this specific layout and returns its binding, attaching to root only when
        // attachToRoot is true.
        return ViewDataBinding.<DialogInterrogationTemplateSetBinding>inflateInternal(inflater, R.layout.dialog_interrogation_template_set, root, attachToRoot, component);
    }
    /**
     * Creates a binding for a view that has already been inflated from this layout, using the
     * default component.
     */
    public static DialogInterrogationTemplateSetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogInterrogationTemplateSetBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogInterrogationTemplateSetBinding)bind(component, view, R.layout.dialog_interrogation_template_set);
    }
}
