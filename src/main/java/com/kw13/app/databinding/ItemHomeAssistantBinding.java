/*
 * Gives the item_home_assistant layout a typed binding whose one bindable value is a
 * DoctorHomeVM.FunctionItem kept in mItemData. The static inflate and bind overloads that take no
 * component pass DataBindingUtil.getDefaultComponent() on to the overloads that do. So every path
 * ends in inflateInternal or the inherited bind with R.layout.item_home_assistant. getItemData
 * only reads the field, while storing a new item and asking for a rebind are left to the concrete
 * setItemData.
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
 * Base type for item_home_assistant. It holds the bindable variable, and the
 * subclass supplies the setters.
 */
public abstract class ItemHomeAssistantBinding extends ViewDataBinding {

    @Nullable
    @Bindable
    protected com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem mItemData;

    public ItemHomeAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * A subclass has to assign mItemData here, because getItemData returns that field and nothing
     * else.
     */
    public abstract void setItemData(@Nullable com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem itemData);

    @Nullable
    public com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem getItemData() {
        return mItemData;
    }

    @NonNull
    public static ItemHomeAssistantBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeAssistantBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the new view is left
        // unattached for the caller to add.
        return ViewDataBinding.<ItemHomeAssistantBinding>inflateInternal(inflater, R.layout.item_home_assistant, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemHomeAssistantBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemHomeAssistantBinding>inflateInternal(inflater, R.layout.item_home_assistant, null, false, component);
    }

    public static ItemHomeAssistantBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeAssistantBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id tells the binding mapper which binding to build for view, and the result
        // is then cast to this type.
        return (ItemHomeAssistantBinding)bind(component, view, R.layout.item_home_assistant);
    }
}
