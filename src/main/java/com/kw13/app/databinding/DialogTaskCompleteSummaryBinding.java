/*
 * Gives typed access to the dialog_task_complete_summary layout. It exposes five views found by
 * id: a cancel image, a detail button and three text views (name, next, reward). It also stores
 * three bindable values: an ActivitySummary and two click listeners. The abstract setters let the
 * concrete binding turn those values into view state, while the getters only read the fields back.
 * Creation goes through the inflate overloads or bind, each ending in the library call with this
 * layout's resource id and, unless supplied, the default binding component.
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
 * Base type for dialog_task_complete_summary. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogTaskCompleteSummaryBinding extends ViewDataBinding {

    /**
     * The concrete binding attaches mCancelListener to this image, so the image acts as the close
     * button.
     */
    @NonNull
    public final android.widget.ImageView cancel;

    /**
     * Receives mDetailListener as its click handler when bindings run.
     */
    @NonNull
    public final android.widget.Button detail;

    /**
     * Shows the activity name; it is blank while no activity is set.
     */
    @NonNull
    public final android.widget.TextView name;

    /**
     * Its visibility as well as its text depends on the activity, so code that changes its
     * visibility by hand can be overridden on the next rebind.
     */
    @NonNull
    public final android.widget.TextView next;

    /**
     * Shows the reward text, built from the reward and the unit by the concrete binding.
     */
    @NonNull
    public final android.widget.TextView reward;

    /**
     * Null until setActivity runs; the concrete binding checks for null before reading any member.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.bean.ActivitySummary mActivity;

    /**
     * Listener fields start null, so the cancel and detail views have no click handler until a
     * listener is set.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mCancelListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mDetailListener;

    public DialogTaskCompleteSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView cancel,
        android.widget.Button detail,
        android.widget.TextView name,
        android.widget.TextView next,
        android.widget.TextView reward) {
        // All five view fields are final and are assigned here, right after the library setup.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.detail = detail;
        this.name = name;
        this.next = next;
        this.reward = reward;
    }

    public abstract void setActivity(@Nullable com.kw13.app.model.bean.ActivitySummary activity);

    @Nullable
    public com.kw13.app.model.bean.ActivitySummary getActivity() {
        return mActivity;
    }

    public abstract void setCancelListener(@Nullable android.view.View.OnClickListener cancelListener);

    @Nullable
    public android.view.View.OnClickListener getCancelListener() {
        return mCancelListener;
    }

    public abstract void setDetailListener(@Nullable android.view.View.OnClickListener detailListener);

    @Nullable
    public android.view.View.OnClickListener getDetailListener() {
        return mDetailListener;
    }

    @NonNull
    public static DialogTaskCompleteSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and keeps the given parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTaskCompleteSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTaskCompleteSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_task_complete_summary and returns the binding already typed.
        return ViewDataBinding.<DialogTaskCompleteSummaryBinding>inflateInternal(inflater, R.layout.dialog_task_complete_summary, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogTaskCompleteSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Returns a detached root view; the caller attaches it.
        return ViewDataBinding.<DialogTaskCompleteSummaryBinding>inflateInternal(inflater, R.layout.dialog_task_complete_summary, null, false, component);
    }

    public static DialogTaskCompleteSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTaskCompleteSummaryBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Relies on view being the root of dialog_task_complete_summary.
        return (DialogTaskCompleteSummaryBinding)bind(component, view, R.layout.dialog_task_complete_summary);
    }
}
