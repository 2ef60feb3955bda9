/*
 * Gives typed access to the dialog_task_complete_3 layout. It exposes a confirmBtn Button found by
 * id and holds one bindable Task, filled by the abstract setTask and read back by getTask. Callers
 * obtain it from an inflate overload or from bind on an inflated root. Each of these paths reaches
 * the library with this layout's resource id and the default binding component unless another is
 * given.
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
 * Base type for dialog_task_complete_3. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogTaskComplete3Binding extends ViewDataBinding {

    /**
     * Final and never null once constructed; it is fixed at binding time and is not looked up
     * again later.
     */
    @NonNull
    public final android.widget.Button confirmBtn;

    /**
     * Null until setTask stores a value in it; nothing here copies the Task.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.bean.Task mTask;

    public DialogTaskComplete3Binding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button confirmBtn) {
        // The library constructor runs before the view field is set, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
    }

    public abstract void setTask(@Nullable com.kw13.app.model.bean.Task task);

    @Nullable
    public com.kw13.app.model.bean.Task getTask() {
        return mTask;
    }

    @NonNull
    public static DialogTaskComplete3Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTaskComplete3Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach: the root view comes back on its own.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTaskComplete3Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument makes inflateInternal return this binding type directly, with
        // no cast.
        return ViewDataBinding.<DialogTaskComplete3Binding>inflateInternal(inflater, R.layout.dialog_task_complete_3, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogTaskComplete3Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, any layout params written on the root in XML are dropped until the view
        // is added to a parent.
        return ViewDataBinding.<DialogTaskComplete3Binding>inflateInternal(inflater, R.layout.dialog_task_complete_3, null, false, component);
    }

    public static DialogTaskComplete3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTaskComplete3Binding bind(@NonNull View view,
        @Nullable Object component) {
        // The view passed in must be the root of dialog_task_complete_3 for the cast to hold.
        return (DialogTaskComplete3Binding)bind(component, view, R.layout.dialog_task_complete_3);
    }
}
