/*
 * Gives typed access to the activity_task_complete_receive layout. Static inflate and bind methods
 * pass R.layout.activity_task_complete_receive to ViewDataBinding, which calls the constructor
 * with four views in a fixed order. The handlers, a Task, a title, a description and the button
 * text are written by a subclass's setters and read back here as stored.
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
 * Base type for activity_task_complete_receive. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ActivityTaskCompleteReceiveBinding extends ViewDataBinding {

    /**
     * The one view that takes both a click listener and its text from the bindable values in the
     * subclass.
     */
    @NonNull
    public final android.widget.Button actionButton;

    @NonNull
    public final android.widget.TextView descText;

    /**
     * Shows the value the subclass reads from the Task, and is empty while no Task is set.
     */
    @NonNull
    public final android.widget.TextView priceText;

    @NonNull
    public final android.widget.TextView titleText;

    @Nullable
    @Bindable
    protected com.kw13.app.decorators.guide.TaskCompleteDecorator mHandlers;

    /**
     * The whole Task object is bound, though the subclass reads only its price.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.bean.Task mTask;

    @Nullable
    @Bindable
    protected java.lang.String mTaskTitle;

    @Nullable
    @Bindable
    protected java.lang.String mDesc;

    /**
     * This is the text for actionButton, not a view; the view itself is the final actionButton
     * field.
     */
    @Nullable
    @Bindable
    protected java.lang.String mButton;

    /**
     * The subclass passes its slots 1 to 4 in this order, so reordering the parameters would swap
     * views.
     */
    public ActivityTaskCompleteReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button actionButton,
        android.widget.TextView descText,
        android.widget.TextView priceText,
        android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.descText = descText;
        this.priceText = priceText;
        this.titleText = titleText;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.guide.TaskCompleteDecorator handlers);

    @Nullable
    public com.kw13.app.decorators.guide.TaskCompleteDecorator getHandlers() {
        return mHandlers;
    }

    public abstract void setTask(@Nullable com.kw13.app.model.bean.Task task);

    @Nullable
    public com.kw13.app.model.bean.Task getTask() {
        // Returns the Task reference as stored. Changes made through it reach the views only after
        // a new setTask.
        return mTask;
    }

    public abstract void setTaskTitle(@Nullable java.lang.String taskTitle);

    @Nullable
    public java.lang.String getTaskTitle() {
        return mTaskTitle;
    }

    public abstract void setDesc(@Nullable java.lang.String desc);

    @Nullable
    public java.lang.String getDesc() {
        return mDesc;
    }

    public abstract void setButton(@Nullable java.lang.String button);

    @Nullable
    public java.lang.String getButton() {
        return mButton;
    }

    @NonNull
    public static ActivityTaskCompleteReceiveBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default DataBindingComponent. With attachToRoot false, root only lends
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTaskCompleteReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTaskCompleteReceiveBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both component overloads end in inflateInternal, which inflates the layout by id and
        // returns its binding.
        return ViewDataBinding.<ActivityTaskCompleteReceiveBinding>inflateInternal(inflater, R.layout.activity_task_complete_receive, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityTaskCompleteReceiveBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskCompleteReceiveBinding>inflateInternal(inflater, R.layout.activity_task_complete_receive, null, false, component);
    }

    public static ActivityTaskCompleteReceiveBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_task_complete_receive for the cast
        // below to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTaskCompleteReceiveBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityTaskCompleteReceiveBinding)bind(component, view, R.layout.activity_task_complete_receive);
    }
}
