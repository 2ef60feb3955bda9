/*
 * Declares the two views of the image question row, a FlexboxLayout and a TextView, with no
 * bindable variables, so nothing in the layout is driven by data. The static inflate and bind
 * methods resolve to item_interrogation_patient_image, and the overloads without a component use
 * DataBindingUtil's default one before delegating.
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
 * Base type for item_interrogation_patient_image. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInterrogationPatientImageBinding extends ViewDataBinding {

    /**
     * The binding never adds children here, so its content comes from code that holds this field.
     */
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout imageList;

    @NonNull
    public final android.widget.TextView title;

    public ItemInterrogationPatientImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.flexbox.FlexboxLayout imageList,
        android.widget.TextView title) {
        // _localFieldCount is how many observable fields the base class watches for changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageList = imageList;
        this.title = title;
    }

    @NonNull
    public static ItemInterrogationPatientImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationPatientImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params on the layout's root element are ignored and
        // the caller must add the view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientImageBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_image, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientImageBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_image, null, false, component);
    }

    public static ItemInterrogationPatientImageBinding bind(@NonNull View view) {
        // Expects view to be the root of an inflated item_interrogation_patient_image layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationPatientImageBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemInterrogationPatientImageBinding)bind(component, view, R.layout.item_interrogation_patient_image);
    }
}
