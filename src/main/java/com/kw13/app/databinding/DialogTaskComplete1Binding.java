/*
 * Gives typed access to the dialog_task_complete_1 layout. It exposes two TextViews found by id,
 * confirmBtn and partnerBoundsUnit, and holds one bindable Task. setTask is abstract, so the
 * concrete binding decides how a Task reaches the views, while getTask only reads the stored
 * field. Instances are built by the inflate overloads or by bind on an existing root. Every path
 * passes this layout's resource id and, unless one is given, the default binding component.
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
 * Base type for dialog_task_complete_1. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogTaskComplete1Binding extends ViewDataBinding {

    /**
     * A TextView here, while the dialog_task_complete_3 binding types its confirmBtn as a Button,
     * so code shared across the two must not assume one type.
     */
    @NonNull
    public final android.widget.TextView confirmBtn;

    @NonNull
    public final android.widget.TextView partnerBoundsUnit;

    /**
     * Null until a Task is supplied; getTask hands back this same reference.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.bean.Task mTask;

    public DialogTaskComplete1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView confirmBtn,
        android.widget.TextView partnerBoundsUnit) {
        // The super call has to come first; the two view fields are assigned in the order their
        // parameters arrive.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.partnerBoundsUnit = partnerBoundsUnit;
    }

    public abstract void setTask(@Nullable com.kw13.app.model.bean.Task task);

    @Nullable
    public com.kw13.app.model.bean.Task getTask() {
        return mTask;
    }

    @NonNull
    public static DialogTaskComplete1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and keeps the given parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTaskComplete1Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTaskComplete1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_task_complete_1 and returns its binding typed as this class.
        return ViewDataBinding.<DialogTaskComplete1Binding>inflateInternal(inflater, R.layout.dialog_task_complete_1, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogTaskComplete1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Detached inflation: the caller must attach the root view before it shows on screen.
        return ViewDataBinding.<DialogTaskComplete1Binding>inflateInternal(inflater, R.layout.dialog_task_complete_1, null, false, component);
    }

    public static DialogTaskComplete1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTaskComplete1Binding bind(@NonNull View view,
        @Nullable Object component) {
        // Casts the library result, so view must be the root of dialog_task_complete_1.
        return (DialogTaskComplete1Binding)bind(component, view, R.layout.dialog_task_complete_1);
    }
}
