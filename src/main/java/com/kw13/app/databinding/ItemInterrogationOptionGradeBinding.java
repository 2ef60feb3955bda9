/*
 * Types the item_interrogation_option_grade layout with a single nullable bindable
 * InquiryLabelImpl kept in mItem and no view fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate. So inflating and binding all resolve
 * R.layout.item_interrogation_option_grade through inflateInternal or the inherited bind. getItem
 * returns the field as is, while the abstract setItem is where a subclass stores the item and
 * requests a rebind.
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
 * Base type for item_interrogation_option_grade. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemInterrogationOptionGradeBinding extends ViewDataBinding {

    /**
     * Null until setItem is called with a value, and the setter's annotation allows a null item as
     * well.
     */
    @Nullable
    @Bindable
    protected com.kw13.lib.view.inquiry.multitype.model.InquiryLabelImpl mItem;

    public ItemInterrogationOptionGradeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Whatever is passed in should end up in mItem, because getItem reads only that field.
     */
    public abstract void setItem(@Nullable com.kw13.lib.view.inquiry.multitype.model.InquiryLabelImpl item);

    @Nullable
    public com.kw13.lib.view.inquiry.multitype.model.InquiryLabelImpl getItem() {
        return mItem;
    }

    @NonNull
    public static ItemInterrogationOptionGradeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationOptionGradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionGradeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_interrogation_option_grade under root, adding the view there only when
        // attachToRoot is true.
        return ViewDataBinding.<ItemInterrogationOptionGradeBinding>inflateInternal(inflater, R.layout.item_interrogation_option_grade, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionGradeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationOptionGradeBinding>inflateInternal(inflater, R.layout.item_interrogation_option_grade, null, false, component);
    }

    public static ItemInterrogationOptionGradeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationOptionGradeBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id picks the binding built for view, and the cast then expects that binding
        // to be of this type.
        return (ItemInterrogationOptionGradeBinding)bind(component, view, R.layout.item_interrogation_option_grade);
    }
}
