/*
 * Holds the views of dialog_medicine_taboo as final fields: a close image, a confirm button and a
 * RecyclerView named tabooList. It also holds one bindable MedicineTabooDialog handlers object.
 * The views are fixed when the constructor runs. The handlers object changes only through the
 * abstract setHandlers and is read back by getHandlers. All static inflate and bind overloads pass
 * the dialog_medicine_taboo layout id, and the short overloads fill in DataBindingUtil's default
 * component.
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
 * Base type for dialog_medicine_taboo. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogMedicineTabooBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final android.widget.Button confirm;

    /**
     * The reference is only held, and nothing in this class sets its adapter or items.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabooList;

    /**
     * Null until setHandlers runs, and getHandlers returns that same object.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog mHandlers;

    /**
     * The views are assigned in parameter order with no checks, and _localFieldCount goes straight
     * to ViewDataBinding.
     */
    public DialogMedicineTabooBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView close,
        android.widget.Button confirm,
        androidx.recyclerview.widget.RecyclerView tabooList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.confirm = confirm;
        this.tabooList = tabooList;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog handlers);

    @Nullable
    public com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog getHandlers() {
        return mHandlers;
    }

    @NonNull
    public static DialogMedicineTabooBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is null unless the app registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMedicineTabooBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller places the returned root, for example as a
        // dialog's content.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogMedicineTabooBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogMedicineTabooBinding>inflateInternal(inflater, R.layout.dialog_medicine_taboo, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogMedicineTabooBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null root and false, so it behaves like the three-argument inflate without a
        // container.
        return ViewDataBinding.<DialogMedicineTabooBinding>inflateInternal(inflater, R.layout.dialog_medicine_taboo, null, false, component);
    }

    public static DialogMedicineTabooBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMedicineTabooBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a dialog_medicine_taboo inflation for the library lookup
        // and this cast to succeed.
        return (DialogMedicineTabooBinding)bind(component, view, R.layout.dialog_medicine_taboo);
    }
}
