/*
 * Gives typed access to the dialog_province layout. It exposes the tabooList RecyclerView, found
 * by id, and holds two bindable values: a ProvinceDialog handler and a save flag. The abstract
 * setters fill these values and the getters read them back. Instances come from the inflate
 * overloads or from bind on an inflated root, all of which go through the library with this
 * layout's resource id and, unless given one, the default binding component.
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
 * Base type for dialog_province. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogProvinceBinding extends ViewDataBinding {

    /**
     * Final and non-null: fixed once at construction from the inflated layout, so callers can use
     * it without a null check.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabooList;

    @Nullable
    @Bindable
    protected com.kw13.app.dialog.ProvinceDialog mHandlers;

    /**
     * A primitive, so before setSave runs it reads as false rather than null.
     */
    @Bindable
    protected boolean mSave;

    public DialogProvinceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView tabooList) {
        // The library state must be set up before the view field is stored, and Java requires the
        // super call first anyway.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabooList = tabooList;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.dialog.ProvinceDialog handlers);

    @Nullable
    public com.kw13.app.dialog.ProvinceDialog getHandlers() {
        return mHandlers;
    }

    public abstract void setSave(boolean save);

    public boolean getSave() {
        return mSave;
    }

    @NonNull
    public static DialogProvinceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogProvinceBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form, which inflates with no parent and leaves the view
        // detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProvinceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resource id R.layout.dialog_province ties this binding to that one layout; a different
        // layout id would not match this type.
        return ViewDataBinding.<DialogProvinceBinding>inflateInternal(inflater, R.layout.dialog_province, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogProvinceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with false means the root view gets no parent layout params until the
        // caller adds it somewhere.
        return ViewDataBinding.<DialogProvinceBinding>inflateInternal(inflater, R.layout.dialog_province, null, false, component);
    }

    public static DialogProvinceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogProvinceBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Expects the root of dialog_province; the cast narrows the library's general result to
        // this type.
        return (DialogProvinceBinding)bind(component, view, R.layout.dialog_province);
    }
}
