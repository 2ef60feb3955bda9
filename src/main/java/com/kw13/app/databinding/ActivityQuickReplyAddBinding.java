/*
 * Gives typed access to the activity_quick_reply_add layout. Static inflate and bind methods pass
 * R.layout.activity_quick_reply_add to ViewDataBinding, and the constructor keeps the input
 * EditText and the title view. A maximum length, a handlers object and a view model are stored in
 * protected fields by a subclass's setters and read back by the getters.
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
 * Base type for activity_quick_reply_add. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ActivityQuickReplyAddBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText input;

    @NonNull
    public final android.view.View titleLayout;

    /**
     * This is a primitive, so it reads 0, not null, until setMaxLength has stored a value.
     */
    @Bindable
    protected int mMaxLength;

    /**
     * Null while no handlers object has been stored.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.decorators.message.QuickReplyAddDecorator mHandlers;

    @Nullable
    @Bindable
    protected com.kw13.app.viewmodel.QuickReplyViewModel mViewModel;

    /**
     * The subclass passes the input field and then the title view, after the count of observed
     * fields for ViewDataBinding.
     */
    public ActivityQuickReplyAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.EditText input,
        android.view.View titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.titleLayout = titleLayout;
    }

    public abstract void setMaxLength(int maxLength);

    public int getMaxLength() {
        return mMaxLength;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.message.QuickReplyAddDecorator handlers);

    @Nullable
    public com.kw13.app.decorators.message.QuickReplyAddDecorator getHandlers() {
        return mHandlers;
    }

    public abstract void setViewModel(@Nullable com.kw13.app.viewmodel.QuickReplyViewModel viewModel);

    @Nullable
    public com.kw13.app.viewmodel.QuickReplyViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityQuickReplyAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default DataBindingComponent. root may be null, and it only lends
        // layout parameters when attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuickReplyAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityQuickReplyAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both component overloads end in inflateInternal with the layout id, which returns the
        // binding for the new view tree.
        return ViewDataBinding.<ActivityQuickReplyAddBinding>inflateInternal(inflater, R.layout.activity_quick_reply_add, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityQuickReplyAddBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityQuickReplyAddBinding>inflateInternal(inflater, R.layout.activity_quick_reply_add, null, false, component);
    }

    public static ActivityQuickReplyAddBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_quick_reply_add for the cast below to
        // succeed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQuickReplyAddBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityQuickReplyAddBinding)bind(component, view, R.layout.activity_quick_reply_add);
    }
}
