/*
 * Declares the binding type for a selectable inquiry item: a checkbox edit, a name, an icon and a
 * type tip. It has three bindable variables: checked, a click listener and the inquiry itself. The
 * getters return the fields directly. The setters are abstract so the implementing class can mark
 * dirty bits and schedule a rebind. The static inflate and bind overloads resolve to layout
 * item_interrogation_select, using DataBindingUtil's default component when none is given.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.kw13.lib.model.inquiry.InquiryListBean;

public abstract class ItemInterrogationSelectBinding extends ViewDataBinding {

    /**
     * mChecked is written by setChecked, including when the checkbox's inverse listener copies a
     * user toggle back.
     */
    @Bindable
    public boolean mChecked;

    /**
     * This listener is attached to the checkbox edit as its click listener.
     */
    @Bindable
    public View.OnClickListener mCheckedListener;

    /**
     * These fields are public, but assigning them directly sets no dirty bit, so the views will
     * not update. Change them through the setters instead.
     */
    @Bindable
    public InquiryListBean.Inquiry mInterrogation;

    @NonNull
    public final CheckBox edit;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final TextView typeTip;

    /**
     * The four views arrive already located, in the order edit, name, typeIcon, typeTip.
     */
    public ItemInterrogationSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,CheckBox edit, TextView name, ImageView typeIcon, TextView typeTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.name = name;
        this.typeIcon = typeIcon;
        this.typeTip = typeTip;
    }
    /**
     * Implementations must mark the checked flag and request a rebind. Only then does the checkbox
     * state follow the value.
     */
    public abstract void setChecked(boolean checked);
    public boolean getChecked() {
        return mChecked;
    }

    public abstract void setCheckedListener(@Nullable View.OnClickListener checkedListener);
    @Nullable
    public View.OnClickListener getCheckedListener() {
        return mCheckedListener;
    }

    /**
     * A null inquiry is allowed; the bound texts and icon source then become null.
     */
    public abstract void setInterrogation(@Nullable InquiryListBean.Inquiry interrogation);
    @Nullable
    public InquiryListBean.Inquiry getInterrogation() {
        return mInterrogation;
    }
    @NonNull
    public static ItemInterrogationSelectBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        // This fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInterrogationSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemInterrogationSelectBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationSelectBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding registered for
        // item_interrogation_select.
        return (ItemInterrogationSelectBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.kw13.app.R.layout.item_interrogation_select, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and is not attached.
        return (ItemInterrogationSelectBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.kw13.app.R.layout.item_interrogation_select, null, false, component);
    }
    @Deprecated
    public static ItemInterrogationSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_interrogation_select for the lookup by layout id to
        // succeed.
        return (ItemInterrogationSelectBinding)bind(component, view, com.kw13.app.R.layout.item_interrogation_select);
    }
}
