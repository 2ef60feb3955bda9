/*
 * Gives typed access to the activity_treatment_detail layout: five TextViews for the treatment
 * record and one bindable TreatmentDetail. Callers get an instance from inflate, which builds a
 * new view tree, or from bind, which wraps a tree already inflated from this layout. Every
 * overload ends in a ViewDataBinding call keyed by this layout id, and that call returns the
 * concrete subclass. After that, setDetail supplies the record and getDetail reads it back from
 * the shared mDetail field.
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
 * Base type for activity_treatment_detail. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ActivityTreatmentDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView allergiesText;

    @NonNull
    public final android.widget.TextView createAtText;

    @NonNull
    public final android.widget.TextView mainDesText;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView opinionText;

    /**
     * Protected so that the subclass setter can assign it. It stays null until setDetail runs, and
     * getDetail returns it unchanged.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.response.TreatmentDetail mDetail;

    /**
     * Receives the five views the subclass has already located and passes the local field count
     * up. The TextView parameters must come in the same order in which the subclass casts them
     * from its bindings array.
     */
    public ActivityTreatmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView allergiesText,
        android.widget.TextView createAtText,
        android.widget.TextView mainDesText,
        android.widget.TextView nameText,
        android.widget.TextView opinionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allergiesText = allergiesText;
        this.createAtText = createAtText;
        this.mainDesText = mainDesText;
        this.nameText = nameText;
        this.opinionText = opinionText;
    }

    public abstract void setDetail(@Nullable com.kw13.app.model.response.TreatmentDetail detail);

    @Nullable
    public com.kw13.app.model.response.TreatmentDetail getDetail() {
        return mDetail;
    }

    @NonNull
    public static ActivityTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller has to attach getRoot()
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through inflateInternal with this layout id, so the library returns the
        // binding class that matches the layout.
        return ViewDataBinding.<ActivityTreatmentDetailBinding>inflateInternal(inflater, R.layout.activity_treatment_detail, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityTreatmentDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the overload above, with a null parent and no attaching.
        return ViewDataBinding.<ActivityTreatmentDetailBinding>inflateInternal(inflater, R.layout.activity_treatment_detail, null, false, component);
    }

    public static ActivityTreatmentDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTreatmentDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id tells the library which binding to build for view; the result is then cast
        // to this type.
        return (ActivityTreatmentDetailBinding)bind(component, view, R.layout.activity_treatment_detail);
    }
}
