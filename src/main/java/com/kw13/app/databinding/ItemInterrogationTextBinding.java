/*
 * Declares the answer and title TextViews and the bindable InquirySubQuestions value for a text
 * question row, leaving setData to the generated subclass. The static inflate and bind methods
 * resolve to item_interrogation_text; the overloads without a component supply DataBindingUtil's
 * default one before delegating.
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
 * Base type for item_interrogation_text. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInterrogationTextBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView answerView;

    @NonNull
    public final android.widget.TextView titleView;

    /**
     * Set by the subclass's setData and returned unchanged by getData; null until a value is set.
     */
    @Nullable
    @Bindable
    protected com.kw13.lib.model.inquiry.InquirySubQuestions mData;

    /**
     * answerView comes before titleView, so a caller must pass the two TextViews in that order;
     * the compiler cannot catch a swap.
     */
    public ItemInterrogationTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView answerView,
        android.widget.TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerView = answerView;
        this.titleView = titleView;
    }

    public abstract void setData(@Nullable com.kw13.lib.model.inquiry.InquirySubQuestions data);

    @Nullable
    public com.kw13.lib.model.inquiry.InquirySubQuestions getData() {
        return mData;
    }

    @NonNull
    public static ItemInterrogationTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Giving the parent applies its layout params to the row's root; with attachToRoot false
        // the caller adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationTextBinding>inflateInternal(inflater, R.layout.item_interrogation_text, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationTextBinding>inflateInternal(inflater, R.layout.item_interrogation_text, null, false, component);
    }

    public static ItemInterrogationTextBinding bind(@NonNull View view) {
        // Expects view to be the root of an inflated item_interrogation_text layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationTextBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemInterrogationTextBinding)bind(component, view, R.layout.item_interrogation_text);
    }
}
