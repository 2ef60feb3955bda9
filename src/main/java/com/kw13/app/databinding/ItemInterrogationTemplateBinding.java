/*
 * Declares the binding type for an inquiry template item. It has the same four views as the select
 * item: checkbox edit, name, icon and type tip. Its two bindable variables are checked and an
 * InterrogationType. The getters return the fields directly, while the abstract setters are left
 * to the implementing class, which is expected to mark dirty bits and rebind. The static inflate
 * and bind overloads resolve to layout item_interrogation_template, falling back to
 * DataBindingUtil's default component.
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

import com.kw13.app.model.response.InterrogationType;

public abstract class ItemInterrogationTemplateBinding extends ViewDataBinding {

    /**
     * mChecked is public but should be changed through setChecked, because a direct write
     * schedules no rebind.
     */
    @Bindable
    public boolean mChecked;

    /**
     * mType holds the template type shown by this item and may be null. Like mChecked, it should
     * be changed through its setter.
     */
    @Bindable
    public InterrogationType mType;

    @NonNull
    public final CheckBox edit;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final TextView typeTip;

    /**
     * The views arrive already located, in the order edit, name, typeIcon, typeTip.
     */
    public ItemInterrogationTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,CheckBox edit, TextView name, ImageView typeIcon, TextView typeTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.name = name;
        this.typeIcon = typeIcon;
        this.typeTip = typeTip;
    }
    /**
     * Implementations must mark a dirty bit and request a rebind so the checkbox follows the new
     * value.
     */
    public abstract void setChecked(boolean checked);
    public boolean getChecked() {
        return mChecked;
    }

    /**
     * A null type is accepted, as the Nullable annotation allows.
     */
    public abstract void setType(@Nullable InterrogationType type);
    @Nullable
    public InterrogationType getType() {
        return mType;
    }
    @NonNull
    public static ItemInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        // This fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemInterrogationTemplateBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding registered for
        // item_interrogation_template.
        return (ItemInterrogationTemplateBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.kw13.app.R.layout.item_interrogation_template, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and stays detached, so the root's layout_*
        // attributes are not applied.
        return (ItemInterrogationTemplateBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.kw13.app.R.layout.item_interrogation_template, null, false, component);
    }
    @Deprecated
    public static ItemInterrogationTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of item_interrogation_template for the lookup by layout id to
        // succeed.
        return (ItemInterrogationTemplateBinding)bind(component, view, com.kw13.app.R.layout.item_interrogation_template);
    }
}
