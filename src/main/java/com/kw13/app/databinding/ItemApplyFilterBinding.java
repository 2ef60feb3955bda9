/*
 * Gives the item_apply_filter layout typed access to its name TextView and declares two variables,
 * a nullable name string and a checked flag. Both setters are abstract, and the getters return the
 * protected fields as the subclass left them. The static inflate overloads create a new tree from
 * R.layout.item_apply_filter, the single-argument form without a parent. bind wraps a tree that
 * already exists.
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
 * Base type for item_apply_filter. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemApplyFilterBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView nameText;

    /**
     * May be null.
     */
    @Nullable
    @Bindable
    protected java.lang.String mName;

    /**
     * False until setChecked runs.
     */
    @Bindable
    protected boolean mChecked;

    /**
     * _localFieldCount sizes the base class's observed-object table. nameText arrives already
     * found in the inflated tree.
     */
    public ItemApplyFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setName(@Nullable java.lang.String name);

    @Nullable
    public java.lang.String getName() {
        return mName;
    }

    public abstract void setChecked(boolean checked);

    public boolean getChecked() {
        return mChecked;
    }

    /**
     * With attachToRoot true, the new tree is added to root. A non-null root with false only
     * supplies layout parameters.
     */
    @NonNull
    public static ItemApplyFilterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemApplyFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemApplyFilterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_apply_filter and returns the created binding as
        // this type; component may be null.
        return ViewDataBinding.<ItemApplyFilterBinding>inflateInternal(inflater, R.layout.item_apply_filter, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemApplyFilterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemApplyFilterBinding>inflateInternal(inflater, R.layout.item_apply_filter, null, false, component);
    }

    /**
     * Use this for a view already inflated from item_apply_filter.
     */
    public static ItemApplyFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemApplyFilterBinding bind(@NonNull View view,
        @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for this layout id, and the result is cast to
        // this type.
        return (ItemApplyFilterBinding)bind(component, view, R.layout.item_apply_filter);
    }
}
