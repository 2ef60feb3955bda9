/*
 * Declares the typed view fields and the bindable data value for one question row, leaving setData
 * to the generated subclass. The static inflate and bind methods all resolve to the
 * item_interrogation_patient_desc layout, and the overloads without a component fill in
 * DataBindingUtil's default component before delegating.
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
 * Base type for item_interrogation_patient_desc. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInterrogationPatientDescBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvValue;

    /**
     * Written by the subclass's setData and returned unchanged by getData; null until a value is
     * set.
     */
    @Nullable
    @Bindable
    protected com.kw13.lib.model.inquiry.InquirySubQuestions mData;

    public ItemInterrogationPatientDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView tvTitle,
        android.widget.TextView tvValue) {
        // _localFieldCount tells the base class how many observable fields to watch; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    public abstract void setData(@Nullable com.kw13.lib.model.inquiry.InquirySubQuestions data);

    @Nullable
    public com.kw13.lib.model.inquiry.InquirySubQuestions getData() {
        return mData;
    }

    @NonNull
    public static ItemInterrogationPatientDescBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the parent lets its layout params apply to the row's root; with attachToRoot
        // false the caller still adds the view to the container itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationPatientDescBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the layout's root element are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientDescBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientDescBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_desc, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientDescBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientDescBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_desc, null, false, component);
    }

    public static ItemInterrogationPatientDescBinding bind(@NonNull View view) {
        // Expects view to be the root of an inflated item_interrogation_patient_desc layout; the
        // result is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationPatientDescBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemInterrogationPatientDescBinding)bind(component, view, R.layout.item_interrogation_patient_desc);
    }
}
