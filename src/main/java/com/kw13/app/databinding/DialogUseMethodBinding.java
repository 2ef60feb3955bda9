/*
 * Gives typed access to the dialog_use_method layout. It exposes three views found by id: a close
 * image, an enjoinList RecyclerView and an input EditText. It holds four bindable values: a
 * maximum length, an enjoin string, a UseMethodDialog handler and a save flag. The abstract
 * setters supply these values to the concrete binding, and the getters return the stored fields
 * unchanged. Instances come from the inflate overloads or bind, which reach the library with this
 * layout's resource id and, unless one is passed, the default binding component.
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
 * Base type for dialog_use_method. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogUseMethodBinding extends ViewDataBinding {

    /**
     * Final and non-null, fixed at construction, like the other view fields.
     */
    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView enjoinList;

    /**
     * Text typed here is not copied into mEnjoin by anything in this class; getEnjoin returns only
     * what setEnjoin stored.
     */
    @NonNull
    public final android.widget.EditText input;

    /**
     * A primitive int, so it reads 0 before setMaxLength is called, not null.
     */
    @Bindable
    protected int mMaxLength;

    /**
     * Null until setEnjoin is called; the getter returns the same reference.
     */
    @Nullable
    @Bindable
    protected java.lang.String mEnjoin;

    @Nullable
    @Bindable
    protected com.kw13.app.decorators.prescription.enjoin.UseMethodDialog mHandlers;

    /**
     * A primitive, so it defaults to false.
     */
    @Bindable
    protected boolean mSave;

    public DialogUseMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView close,
        androidx.recyclerview.widget.RecyclerView enjoinList,
        android.widget.EditText input) {
        // The library constructor runs first, then the views are stored in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.enjoinList = enjoinList;
        this.input = input;
    }

    public abstract void setMaxLength(int maxLength);

    public int getMaxLength() {
        return mMaxLength;
    }

    public abstract void setEnjoin(@Nullable java.lang.String enjoin);

    @Nullable
    public java.lang.String getEnjoin() {
        return mEnjoin;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.UseMethodDialog handlers);

    @Nullable
    public com.kw13.app.decorators.prescription.enjoin.UseMethodDialog getHandlers() {
        return mHandlers;
    }

    public abstract void setSave(boolean save);

    public boolean getSave() {
        return mSave;
    }

    @NonNull
    public static DialogUseMethodBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and keeps the caller's parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUseMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach: the caller gets the root view back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogUseMethodBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_use_method and returns the binding typed as this class.
        return ViewDataBinding.<DialogUseMethodBinding>inflateInternal(inflater, R.layout.dialog_use_method, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogUseMethodBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, layout params from the root's XML are not applied until the view is
        // added to one.
        return ViewDataBinding.<DialogUseMethodBinding>inflateInternal(inflater, R.layout.dialog_use_method, null, false, component);
    }

    public static DialogUseMethodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogUseMethodBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only when view is the root of dialog_use_method.
        return (DialogUseMethodBinding)bind(component, view, R.layout.dialog_use_method);
    }
}
