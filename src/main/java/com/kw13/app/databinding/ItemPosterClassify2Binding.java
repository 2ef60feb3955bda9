/*
 * Gives typed access to the item_poster_classify_2 layout through two bindable variables, a
 * nullable name and a checked flag, with no views exposed as fields. It has the same shape as
 * ItemPosterClassifyBinding but is tied to a different layout resource. The subclass's setters
 * store the values and its binding pass reads them, while the getters return only the last stored
 * value. Overloads without a component fill in DataBindingUtil's default component and hand off to
 * the library call.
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
 * Base type for item_poster_classify_2. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemPosterClassify2Binding extends ViewDataBinding {

    /**
     * Null until setName stores a value.
     */
    @Nullable
    @Bindable
    protected java.lang.String mName;

    /**
     * Primitive, so it reads false until setChecked runs.
     */
    @Bindable
    protected boolean mChecked;

    /**
     * No view fields are passed because the layout exposes none by id.
     */
    public ItemPosterClassify2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setName(@Nullable java.lang.String name);

    @Nullable
    public java.lang.String getName() {
        return mName;
    }

    public abstract void setChecked(boolean checked);

    public boolean getChecked() {
        return mChecked;
    }

    @NonNull
    public static ItemPosterClassify2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the view to root; false only borrows root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPosterClassify2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout_ attributes are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPosterClassify2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemPosterClassify2Binding>inflateInternal(inflater, R.layout.item_poster_classify_2, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemPosterClassify2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemPosterClassify2Binding>inflateInternal(inflater, R.layout.item_poster_classify_2, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_poster_classify_2; the default component is
     * filled in here.
     */
    public static ItemPosterClassify2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPosterClassify2Binding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemPosterClassify2Binding)bind(component, view, R.layout.item_poster_classify_2);
    }
}
