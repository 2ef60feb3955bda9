/*
 * Types the item_interrogation_option_image layout around one nullable String, mUrl, and keeps no
 * view fields. The short inflate and bind overloads fill in DataBindingUtil.getDefaultComponent()
 * and forward. They end in inflateInternal or the inherited bind for
 * R.layout.item_interrogation_option_image. getUrl returns the stored string, and setUrl is
 * abstract so the subclass can store the value and mark the binding dirty.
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
 * Base type for item_interrogation_option_image. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInterrogationOptionImageBinding extends ViewDataBinding {

    /**
     * Held as a plain String, so a change is seen only through setUrl and not by observation.
     */
    @Nullable
    @Bindable
    protected java.lang.String mUrl;

    public ItemInterrogationOptionImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass must assign mUrl here for getUrl to return the new value.
     */
    public abstract void setUrl(@Nullable java.lang.String url);

    @Nullable
    public java.lang.String getUrl() {
        return mUrl;
    }

    @NonNull
    public static ItemInterrogationOptionImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationOptionImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot false keeps the view out of root, which then only lends layout parameters.
        return ViewDataBinding.<ItemInterrogationOptionImageBinding>inflateInternal(inflater, R.layout.item_interrogation_option_image, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationOptionImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationOptionImageBinding>inflateInternal(inflater, R.layout.item_interrogation_option_image, null, false, component);
    }

    public static ItemInterrogationOptionImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationOptionImageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast succeeds only when the mapper builds this binding type for the layout id.
        return (ItemInterrogationOptionImageBinding)bind(component, view, R.layout.item_interrogation_option_image);
    }
}
