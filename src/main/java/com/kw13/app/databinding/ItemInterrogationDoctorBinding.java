/*
 * Defines the binding type for the item_interrogation_doctor layout: five child views held as
 * final fields, two bindable variables (an edit click listener and an Inquiry), and static
 * factories. The subclass implements the two setters so that they store the value and schedule a
 * rebind, while the getters simply return the stored fields. The shorter factories pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate through
 * inflateInternal or attach to an existing view through bind, using the layout id.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;
import com.kw13.lib.model.inquiry.InquiryListBean;

public abstract class ItemInterrogationDoctorBinding extends ViewDataBinding {

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView edit;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final TextView typeTip;

    /**
     * Null until setEditListener is called; the subclass applies it to the edit view.
     */
    @Bindable
    public View.OnClickListener mEditListener;

    /**
     * Null until setInterrogation is called; a null value leaves the texts empty and the type tip
     * hidden.
     */
    @Bindable
    public InquiryListBean.Inquiry mInterrogation;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
     * 0.
     */
    public ItemInterrogationDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView count, TextView edit, TextView name, ImageView typeIcon, TextView typeTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.edit = edit;
        this.name = name;
        this.typeIcon = typeIcon;
        this.typeTip = typeTip;
    }

    public abstract void setEditListener(@Nullable View.OnClickListener editListener);

    @Nullable
    public View.OnClickListener getEditListener() {
        return mEditListener;
    }

    public abstract void setInterrogation(@Nullable InquiryListBean.Inquiry interrogation);

    @Nullable
    public InquiryListBean.Inquiry getInterrogation() {
        return mInterrogation;
    }

    @NonNull
    public static ItemInterrogationDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInterrogationDoctorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemInterrogationDoctorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationDoctorBinding>inflateInternal(inflater, R.layout.item_interrogation_doctor, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root view.
        return ViewDataBinding.<ItemInterrogationDoctorBinding>inflateInternal(inflater, R.layout.item_interrogation_doctor, null, false, component);
    }
    @Deprecated
    public static ItemInterrogationDoctorBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an item_interrogation_doctor layout, because the result
        // is cast to this binding type.
        return (ItemInterrogationDoctorBinding)bind(component, view, R.layout.item_interrogation_doctor);
    }
}
