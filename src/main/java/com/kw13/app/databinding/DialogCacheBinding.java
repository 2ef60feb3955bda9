/*
 * Connects the dialog_cache layout to two bindable values, a tip string and a CacheDialog handlers
 * object, and gives static factories that either inflate that layout or wrap an existing view tree
 * built from it. No views are kept as fields. The views change only after an abstract setter
 * stores a new value and bindings run. Every factory overload ends in inflateInternal or the
 * library bind, always with the dialog_cache layout id.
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
 * Base type for dialog_cache. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogCacheBinding extends ViewDataBinding {

    /**
     * Stays null until setTip is called, and getTip returns whatever was last stored.
     */
    @Nullable
    @Bindable
    protected java.lang.String mTip;

    @Nullable
    @Bindable
    protected com.kw13.app.dialog.CacheDialog mHandlers;

    /**
     * _localFieldCount is the number of observable fields this binding watches, and it is handed
     * unchanged to ViewDataBinding.
     */
    public DialogCacheBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTip(@Nullable java.lang.String tip);

    @Nullable
    public java.lang.String getTip() {
        return mTip;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.dialog.CacheDialog handlers);

    @Nullable
    public com.kw13.app.dialog.CacheDialog getHandlers() {
        return mHandlers;
    }

    @NonNull
    public static DialogCacheBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCacheBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout params are not resolved
        // against any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCacheBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogCacheBinding>inflateInternal(inflater, R.layout.dialog_cache, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogCacheBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<DialogCacheBinding>inflateInternal(inflater, R.layout.dialog_cache, null, false, component);
    }

    public static DialogCacheBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCacheBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view is the root of a dialog_cache inflation, because the layout id
        // tells the library which binding class to build.
        return (DialogCacheBinding)bind(component, view, R.layout.dialog_cache);
    }
}
