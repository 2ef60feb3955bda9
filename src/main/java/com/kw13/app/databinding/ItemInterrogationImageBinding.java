/*
 * Gives the item_interrogation_image layout a typed binding with one view field, the FlexboxLayout
 * optionLayout, and one nullable bindable InquirySubQuestions in mData. The constructor takes the
 * view from the subclass, which found it in the inflated hierarchy, and stores it once in a final
 * field. The short inflate and bind overloads insert DataBindingUtil.getDefaultComponent() and
 * forward, so all of them reach R.layout.item_interrogation_image. setData is abstract, and
 * getData just returns mData.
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
 * Base type for item_interrogation_image. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemInterrogationImageBinding extends ViewDataBinding {

    /**
     * Public and final, so callers reach the container directly and it cannot be swapped after
     * construction.
     */
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout optionLayout;

    @Nullable
    @Bindable
    protected com.kw13.lib.model.inquiry.InquirySubQuestions mData;

    public ItemInterrogationImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.flexbox.FlexboxLayout optionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionLayout = optionLayout;
    }

    /**
     * Implementations store data into mData, which getData returns unchanged.
     */
    public abstract void setData(@Nullable com.kw13.lib.model.inquiry.InquirySubQuestions data);

    @Nullable
    public com.kw13.lib.model.inquiry.InquirySubQuestions getData() {
        return mData;
    }

    @NonNull
    public static ItemInterrogationImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationImageBinding>inflateInternal(inflater, R.layout.item_interrogation_image, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Uses a null parent with attachToRoot false, so the result is a free-standing view.
        return ViewDataBinding.<ItemInterrogationImageBinding>inflateInternal(inflater, R.layout.item_interrogation_image, null, false, component);
    }

    public static ItemInterrogationImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationImageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Casting the mapper's result ties this call to views inflated from
        // item_interrogation_image.
        return (ItemInterrogationImageBinding)bind(component, view, R.layout.item_interrogation_image);
    }
}
