/*
 * Gives typed access to the item_message_type layout through three bindable variables: a checked
 * flag, a show-tip flag and a nullable text. No views are exposed as fields. The subclass's
 * setters store into these fields and its binding pass reads them, while the getters return only
 * what was last stored. Overloads without a component fill in DataBindingUtil's default component
 * and hand off, all ending in the library call for R.layout.item_message_type.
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
 * Base type for item_message_type. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemMessageTypeBinding extends ViewDataBinding {

    /**
     * Primitive, so it reads false until setChecked runs.
     */
    @Bindable
    protected boolean mChecked;

    /**
     * Also primitive and false until setShowTip runs.
     */
    @Bindable
    protected boolean mShowTip;

    /**
     * Null until setText stores a value.
     */
    @Nullable
    @Bindable
    protected java.lang.String mText;

    /**
     * No view fields are taken here, since the layout exposes none by id.
     */
    public ItemMessageTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setChecked(boolean checked);

    public boolean getChecked() {
        return mChecked;
    }

    public abstract void setShowTip(boolean showTip);

    public boolean getShowTip() {
        return mShowTip;
    }

    public abstract void setText(@Nullable java.lang.String text);

    @Nullable
    public java.lang.String getText() {
        return mText;
    }

    @NonNull
    public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false only borrows root's layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root-level layout_ attributes are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageTypeBinding>inflateInternal(inflater, R.layout.item_message_type, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemMessageTypeBinding>inflateInternal(inflater, R.layout.item_message_type, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_message_type; the default component is filled
     * in here.
     */
    public static ItemMessageTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageTypeBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemMessageTypeBinding)bind(component, view, R.layout.item_message_type);
    }
}
