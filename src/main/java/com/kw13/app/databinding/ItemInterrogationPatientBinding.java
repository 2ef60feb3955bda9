/*
 * Types the item_interrogation_patient layout with the TextView contentTv and a nullable bindable
 * GetPatientInquiryList.SimpleInquiryBean in mInfo. contentTv is handed in by the subclass's
 * constructor and kept final. Inflate and bind overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate. They reach inflateInternal or the inherited
 * bind with R.layout.item_interrogation_patient. getInfo reads mInfo, and the abstract setInfo is
 * where the subclass stores a new bean and schedules a rebind.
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
 * Base type for item_interrogation_patient. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInterrogationPatientBinding extends ViewDataBinding {

    /**
     * Public and final, so code outside the binding can reach the text view directly, and the
     * reference is fixed once the constructor runs.
     */
    @NonNull
    public final android.widget.TextView contentTv;

    @Nullable
    @Bindable
    protected com.kw13.app.model.response.GetPatientInquiryList.SimpleInquiryBean mInfo;

    public ItemInterrogationPatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView contentTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
    }

    /**
     * The subclass must store info in mInfo here, because getInfo returns only that field.
     */
    public abstract void setInfo(@Nullable com.kw13.app.model.response.GetPatientInquiryList.SimpleInquiryBean info);

    @Nullable
    public com.kw13.app.model.response.GetPatientInquiryList.SimpleInquiryBean getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemInterrogationPatientBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationPatientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Creates the view from item_interrogation_patient and attaches it to root only if
        // attachToRoot is true.
        return ViewDataBinding.<ItemInterrogationPatientBinding>inflateInternal(inflater, R.layout.item_interrogation_patient, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientBinding>inflateInternal(inflater, R.layout.item_interrogation_patient, null, false, component);
    }

    public static ItemInterrogationPatientBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationPatientBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The mapper builds the binding for the layout id, and the cast expects that binding to be
        // of this type.
        return (ItemInterrogationPatientBinding)bind(component, view, R.layout.item_interrogation_patient);
    }
}
