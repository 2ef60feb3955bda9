/*
 * Gives typed access to the item_invite_doctor layout through one bindable variable, a DoctorBean.
 * The subclass's setDoctor stores it here and pushes it into the views, and getDoctor reads it
 * back. The inflate and bind overloads without a component argument fill in DataBindingUtil's
 * default component and hand off to the overloads that take one. Every path ends in the library's
 * inflateInternal or bind call for R.layout.item_invite_doctor.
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
 * Base type for item_invite_doctor. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemInviteDoctorBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setDoctor, so it stays null until a doctor is set, and
     * getDoctor returns null until then.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.bean.DoctorBean mDoctor;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the implementation
     * passes 0.
     */
    public ItemInviteDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDoctor(@Nullable com.kw13.app.model.bean.DoctorBean doctor);

    @Nullable
    public com.kw13.app.model.bean.DoctorBean getDoctor() {
        return mDoctor;
    }

    @NonNull
    public static ItemInviteDoctorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated row is added to root; with false, root only supplies
        // layout parameters for the row's root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInviteDoctorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the row's own layout_ attributes are not
        // resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInviteDoctorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInviteDoctorBinding>inflateInternal(inflater, R.layout.item_invite_doctor, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInviteDoctorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInviteDoctorBinding>inflateInternal(inflater, R.layout.item_invite_doctor, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_invite_doctor layout; the default component is
     * filled in here.
     */
    public static ItemInviteDoctorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInviteDoctorBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemInviteDoctorBinding)bind(component, view, R.layout.item_invite_doctor);
    }
}
