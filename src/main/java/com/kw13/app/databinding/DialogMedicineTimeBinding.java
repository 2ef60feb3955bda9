/*
 * Holds the views of dialog_medicine_time as final fields: a close image, a confirm button and an
 * EditText named input. It also holds three bindable values: a MedicineTimeInputDialog handlers
 * object, an int maxLength and a content string. The views come in through the constructor and
 * never change. The values are stored by abstract setters and returned unchanged by getters. All
 * static inflate and bind overloads use the dialog_medicine_time layout id.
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
 * Base type for dialog_medicine_time. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogMedicineTimeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final android.widget.Button confirm;

    /**
     * The only view here that can carry typed text, so it is the one that content and maxLength
     * relate to.
     */
    @NonNull
    public final android.widget.EditText input;

    @Nullable
    @Bindable
    protected com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog mHandlers;

    /**
     * A primitive int, so it reads 0 until setMaxLength is called.
     */
    @Bindable
    protected int mMaxLength;

    /**
     * Null until setContent runs, and the getter returns the last stored string.
     */
    @Nullable
    @Bindable
    protected java.lang.String mContent;

    /**
     * Views are assigned in parameter order with no null check.
     */
    public DialogMedicineTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView close,
        android.widget.Button confirm,
        android.widget.EditText input) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.confirm = confirm;
        this.input = input;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog handlers);

    @Nullable
    public com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog getHandlers() {
        return mHandlers;
    }

    /**
     * Takes a primitive int, so a caller that holds a boxed Integer has to unbox it first.
     */
    public abstract void setMaxLength(int maxLength);

    public int getMaxLength() {
        return mMaxLength;
    }

    public abstract void setContent(@Nullable java.lang.String content);

    @Nullable
    public java.lang.String getContent() {
        return mContent;
    }

    @NonNull
    public static DialogMedicineTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMedicineTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent is given and attachToRoot is false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMedicineTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogMedicineTimeBinding>inflateInternal(inflater, R.layout.dialog_medicine_time, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogMedicineTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the three-argument overload with a null root and no attachment.
        return ViewDataBinding.<DialogMedicineTimeBinding>inflateInternal(inflater, R.layout.dialog_medicine_time, null, false, component);
    }

    public static DialogMedicineTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMedicineTimeBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout's inflation, because the layout id picks the
        // binding and the cast depends on it.
        return (DialogMedicineTimeBinding)bind(component, view, R.layout.dialog_medicine_time);
    }
}
