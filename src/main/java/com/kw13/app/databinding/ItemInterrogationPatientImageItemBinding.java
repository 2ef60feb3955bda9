/*
 * Declares the bindable image string and click listener for one image cell, with no view fields,
 * and leaves both setters to the generated subclass. The static inflate and bind methods resolve
 * to item_interrogation_patient_image_item; the overloads without a component supply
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
 * Base type for item_interrogation_patient_image_item. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInterrogationPatientImageItemBinding extends ViewDataBinding {

    /**
     * Image reference for the cell; null until setImage stores one, and getImage returns it
     * unchanged.
     */
    @Nullable
    @Bindable
    protected java.lang.String mImage;

    /**
     * Click handler for the cell; null until setListener stores one.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mListener;

    public ItemInterrogationPatientImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // No view fields are passed up, so callers reach the root view only through getRoot().
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setImage(@Nullable java.lang.String image);

    @Nullable
    public java.lang.String getImage() {
        return mImage;
    }

    public abstract void setListener(@Nullable android.view.View.OnClickListener listener);

    @Nullable
    public android.view.View.OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static ItemInterrogationPatientImageItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationPatientImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params on the root element are dropped and the caller
        // must attach the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientImageItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientImageItemBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_image_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientImageItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientImageItemBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_image_item, null, false, component);
    }

    public static ItemInterrogationPatientImageItemBinding bind(@NonNull View view) {
        // Expects view to be the root of an inflated item_interrogation_patient_image_item layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationPatientImageItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemInterrogationPatientImageItemBinding)bind(component, view, R.layout.item_interrogation_patient_image_item);
    }
}
