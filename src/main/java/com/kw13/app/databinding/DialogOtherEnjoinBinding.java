/*
 * Holds the views of dialog_other_enjoin as final fields: close, confirm, a count text, a
 * RecyclerView named enjoinList, an input EditText and a saveCheck checkbox. It also holds four
 * bindable values: int maxLength, String enjoin, an OtherEnjoinDialog handlers object and boolean
 * save. The views are fixed when the constructor runs. Each value changes only through its
 * abstract setter and is read back by a plain getter. All static inflate and bind overloads pass
 * the dialog_other_enjoin layout id, and the short forms fill in DataBindingUtil's default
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
 * Base type for dialog_other_enjoin. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class DialogOtherEnjoinBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView close;

    @NonNull
    public final android.widget.Button confirm;

    @NonNull
    public final android.widget.TextView count;

    /**
     * Only the reference is held, and no adapter is set in this class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView enjoinList;

    @NonNull
    public final android.widget.EditText input;

    @NonNull
    public final android.widget.CheckBox saveCheck;

    /**
     * A primitive with a default of 0 until setMaxLength is called.
     */
    @Bindable
    protected int mMaxLength;

    /**
     * Null until setEnjoin runs, and getEnjoin returns the last stored string.
     */
    @Nullable
    @Bindable
    protected java.lang.String mEnjoin;

    @Nullable
    @Bindable
    protected com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog mHandlers;

    /**
     * False until setSave is called.
     */
    @Bindable
    protected boolean mSave;

    /**
     * The six views are stored in parameter order with no null checks, and _localFieldCount goes
     * straight to ViewDataBinding.
     */
    public DialogOtherEnjoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView close,
        android.widget.Button confirm,
        android.widget.TextView count,
        androidx.recyclerview.widget.RecyclerView enjoinList,
        android.widget.EditText input,
        android.widget.CheckBox saveCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.confirm = confirm;
        this.count = count;
        this.enjoinList = enjoinList;
        this.input = input;
        this.saveCheck = saveCheck;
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

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog handlers);

    @Nullable
    public com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog getHandlers() {
        return mHandlers;
    }

    /**
     * The getter is named getSave rather than isSave, so code that reads the property must use
     * that name.
     */
    public abstract void setSave(boolean save);

    public boolean getSave() {
        return mSave;
    }

    @NonNull
    public static DialogOtherEnjoinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogOtherEnjoinBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller places the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogOtherEnjoinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogOtherEnjoinBinding>inflateInternal(inflater, R.layout.dialog_other_enjoin, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogOtherEnjoinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null root and false, which matches the three-argument inflate with no
        // container.
        return ViewDataBinding.<DialogOtherEnjoinBinding>inflateInternal(inflater, R.layout.dialog_other_enjoin, null, false, component);
    }

    public static DialogOtherEnjoinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogOtherEnjoinBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a dialog_other_enjoin inflation for the library lookup by
        // layout id and this cast to work.
        return (DialogOtherEnjoinBinding)bind(component, view, R.layout.dialog_other_enjoin);
    }
}
