/*
 * Exposes the views of dialog_interrogation_create as final fields: a cancel text, two
 * image-and-label pairs named createNew and createTemplate, and a plain view named line. It also
 * holds three click listeners. The constructor receives views that were already found in the
 * inflated tree, so each field points at one view for the life of the binding. The listeners are
 * only stored and returned here, and nothing in this class attaches them to a view. All static
 * inflate and bind overloads route to the dialog_interrogation_create layout id.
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
 * Base type for dialog_interrogation_create. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class DialogInterrogationCreateBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView cancel;

    @NonNull
    public final android.widget.ImageView createNew;

    @NonNull
    public final android.widget.TextView createNewText;

    @NonNull
    public final android.widget.ImageView createTemplate;

    @NonNull
    public final android.widget.TextView createTemplateText;

    /**
     * Typed only as View, so any widget-specific call needs a cast first.
     */
    @NonNull
    public final android.view.View line;

    /**
     * Stays null until setTemplateListener runs, and the getter returns the last stored value
     * without copying it.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mTemplateListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mCancelListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mNewListener;

    public DialogInterrogationCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView cancel,
        android.widget.ImageView createNew,
        android.widget.TextView createNewText,
        android.widget.ImageView createTemplate,
        android.widget.TextView createTemplateText,
        android.view.View line) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.createNew = createNew;
        this.createNewText = createNewText;
        this.createTemplate = createTemplate;
        this.createTemplateText = createTemplateText;
        this.line = line;
    }

    public abstract void setTemplateListener(@Nullable android.view.View.OnClickListener templateListener);

    @Nullable
    public android.view.View.OnClickListener getTemplateListener() {
        return mTemplateListener;
    }

    public abstract void setCancelListener(@Nullable android.view.View.OnClickListener cancelListener);

    @Nullable
    public android.view.View.OnClickListener getCancelListener() {
        return mCancelListener;
    }

    public abstract void setNewListener(@Nullable android.view.View.OnClickListener newListener);

    @Nullable
    public android.view.View.OnClickListener getNewListener() {
        return mNewListener;
    }

    @NonNull
    public static DialogInterrogationCreateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload but uses the default binding component, which is null
        // unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInterrogationCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and attachToRoot is false, so the returned root is detached and must
        // be added to a window or dialog by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInterrogationCreateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogInterrogationCreateBinding>inflateInternal(inflater, R.layout.dialog_interrogation_create, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogInterrogationCreateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null root and false, so this matches the three-argument inflate with no
        // container.
        return ViewDataBinding.<DialogInterrogationCreateBinding>inflateInternal(inflater, R.layout.dialog_interrogation_create, null, false, component);
    }

    public static DialogInterrogationCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogInterrogationCreateBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a dialog_interrogation_create inflation, because the layout
        // id selects the binding class and the cast relies on it.
        return (DialogInterrogationCreateBinding)bind(component, view, R.layout.dialog_interrogation_create);
    }
}
