/*
 * Gives typed access to the item_message_template row. Three views with ids are exposed as fields:
 * the content text and the edit and delete icons. It also holds four bindable variables: an edit
 * listener, an edit-mode flag, a delete listener and a MessageTemplate. The subclass's setters
 * store into these fields and its binding pass reads them, while the getters only return what was
 * last stored. Overloads without a component fill in DataBindingUtil's default component and hand
 * off to the ones that take it, ending in the library call for R.layout.item_message_template.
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
 * Base type for item_message_template. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemMessageTemplateBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from a view the subclass maps out of the layout, and fixed for
     * the binding's lifetime.
     */
    @NonNull
    public final android.widget.TextView contentTv;

    @NonNull
    public final android.widget.ImageView deleteIv;

    @NonNull
    public final android.widget.ImageView editIv;

    /**
     * Null until setEditListener stores a listener; getEditListener returns the same reference.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mEditListener;

    /**
     * Primitive, so it reads false until setEditMode is called.
     */
    @Bindable
    protected boolean mEditMode;

    /**
     * Null until setDeleteListener stores a listener.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mDeleteListener;

    /**
     * Null until setData stores a template.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.bean.MessageTemplate mData;

    /**
     * The views must arrive in this order. deleteIv and editIv share a type, so swapping them
     * still compiles but wires each field to the other icon.
     */
    public ItemMessageTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView contentTv,
        android.widget.ImageView deleteIv,
        android.widget.ImageView editIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.deleteIv = deleteIv;
        this.editIv = editIv;
    }

    public abstract void setEditListener(@Nullable android.view.View.OnClickListener editListener);

    @Nullable
    public android.view.View.OnClickListener getEditListener() {
        return mEditListener;
    }

    public abstract void setEditMode(boolean editMode);

    public boolean getEditMode() {
        return mEditMode;
    }

    public abstract void setDeleteListener(@Nullable android.view.View.OnClickListener deleteListener);

    @Nullable
    public android.view.View.OnClickListener getDeleteListener() {
        return mDeleteListener;
    }

    public abstract void setData(@Nullable com.kw13.app.model.bean.MessageTemplate data);

    @Nullable
    public com.kw13.app.model.bean.MessageTemplate getData() {
        return mData;
    }

    @NonNull
    public static ItemMessageTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the row to root; false uses root only to build the row's layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is detached and its layout_ attributes get no
        // container to apply to.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageTemplateBinding>inflateInternal(inflater, R.layout.item_message_template, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemMessageTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemMessageTemplateBinding>inflateInternal(inflater, R.layout.item_message_template, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_message_template; the default component is
     * filled in here.
     */
    public static ItemMessageTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageTemplateBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemMessageTemplateBinding)bind(component, view, R.layout.item_message_template);
    }
}
