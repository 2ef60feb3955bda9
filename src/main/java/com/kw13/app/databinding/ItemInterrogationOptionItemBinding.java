/*
 * Types the item_interrogation_option_item layout around one nullable String, mText, and keeps no
 * view fields. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the ones that take it. Those call inflateInternal or the inherited bind with
 * R.layout.item_interrogation_option_item. getText reads mText, and the abstract setText is where
 * a subclass stores the value and asks for a rebind.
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
 * Base type for item_interrogation_option_item. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInterrogationOptionItemBinding extends ViewDataBinding {

    /**
     * Not observable, so a new string reaches the views only by calling setText.
     */
    @Nullable
    @Bindable
    protected java.lang.String mText;

    public ItemInterrogationOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Null is accepted, and it is what getText returns until a value is set.
     */
    public abstract void setText(@Nullable java.lang.String text);

    @Nullable
    public java.lang.String getText() {
        return mText;
    }

    @NonNull
    public static ItemInterrogationOptionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationOptionItemBinding>inflateInternal(inflater, R.layout.item_interrogation_option_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The parent is null and nothing is attached, so the caller has to place the returned root
        // view itself.
        return ViewDataBinding.<ItemInterrogationOptionItemBinding>inflateInternal(inflater, R.layout.item_interrogation_option_item, null, false, component);
    }

    public static ItemInterrogationOptionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationOptionItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Relies on view coming from item_interrogation_option_item, because the bound result is
        // cast to this type.
        return (ItemInterrogationOptionItemBinding)bind(component, view, R.layout.item_interrogation_option_item);
    }
}
