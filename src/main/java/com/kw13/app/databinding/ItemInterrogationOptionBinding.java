/*
 * Types the item_interrogation_option layout, keeping the FlexboxLayout optionLayout found in the
 * inflated tree and a nullable InquirySubQuestions in mData. The subclass passes optionLayout into
 * the constructor, where it is stored once. Each inflate or bind overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and forwards to the one that takes it.
 * Those end in inflateInternal or the inherited bind with R.layout.item_interrogation_option.
 * Storing data and scheduling a rebind happen in the abstract setData.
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
 * Base type for item_interrogation_option. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemInterrogationOptionBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.flexbox.FlexboxLayout optionLayout;

    @Nullable
    @Bindable
    protected com.kw13.lib.model.inquiry.InquirySubQuestions mData;

    public ItemInterrogationOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.flexbox.FlexboxLayout optionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionLayout = optionLayout;
    }

    /**
     * A subclass has to put the value into mData here for getData to see it.
     */
    public abstract void setData(@Nullable com.kw13.lib.model.inquiry.InquirySubQuestions data);

    @Nullable
    public com.kw13.lib.model.inquiry.InquirySubQuestions getData() {
        return mData;
    }

    @NonNull
    public static ItemInterrogationOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new view to root at once, whereas false leaves the adding to
        // the caller and root only shapes layout parameters.
        return ViewDataBinding.<ItemInterrogationOptionBinding>inflateInternal(inflater, R.layout.item_interrogation_option, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationOptionBinding>inflateInternal(inflater, R.layout.item_interrogation_option, null, false, component);
    }

    public static ItemInterrogationOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationOptionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Only views built from item_interrogation_option should come here, since the result is
        // cast to this type.
        return (ItemInterrogationOptionBinding)bind(component, view, R.layout.item_interrogation_option);
    }
}
