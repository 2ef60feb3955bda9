/*
 * Binds R.layout.activity_add_herbs. Every static inflate or bind overload ends in ViewDataBinding
 * with this layout id. If no component is passed, DataBindingUtil's default component is used. The
 * constructor stores each view with an id once, so the fields never change after that. The
 * concrete subclass implements setVm.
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
 * Base type for activity_add_herbs. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ActivityAddHerbsBinding extends ViewDataBinding {

    /**
     * Marked non-null: each of these fields is set from the layout's view with the matching id.
     */
    @NonNull
    public final com.kw13.app.widget.FlexLayout herbTagsView;

    @NonNull
    public final android.widget.TextView keyboardSwitcher;

    @NonNull
    public final com.kw13.lib.widget.keyboard.CustomKeyBoardView keyboardView;

    @NonNull
    public final android.view.View layoutSearch;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;

    @NonNull
    public final com.zenlenix.widget.WholeShowRV rvSelected;

    @NonNull
    public final android.widget.ScrollView scrollView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView toolbarTitle;

    @NonNull
    public final android.widget.TextView tvLabelSelect;

    @NonNull
    public final android.widget.TextView tvLabelUnSelect;

    /**
     * Null until setVm runs. It is protected so that the subclass's setVm can store it, and getVm
     * only reads it.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.decorators.prescription.choose.HerbsAddViewModel mVm;

    /**
     * Passes _localFieldCount to ViewDataBinding, then copies each view argument into its final
     * field.
     */
    public ActivityAddHerbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.kw13.app.widget.FlexLayout herbTagsView,
        android.widget.TextView keyboardSwitcher,
        com.kw13.lib.widget.keyboard.CustomKeyBoardView keyboardView,
        android.view.View layoutSearch,
        androidx.recyclerview.widget.RecyclerView recycler,
        com.zenlenix.widget.WholeShowRV rvSelected,
        android.widget.ScrollView scrollView,
        androidx.appcompat.widget.Toolbar toolbar,
        android.widget.TextView toolbarTitle,
        android.widget.TextView tvLabelSelect,
        android.widget.TextView tvLabelUnSelect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.herbTagsView = herbTagsView;
        this.keyboardSwitcher = keyboardSwitcher;
        this.keyboardView = keyboardView;
        this.layoutSearch = layoutSearch;
        this.recycler = recycler;
        this.rvSelected = rvSelected;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvLabelSelect = tvLabelSelect;
        this.tvLabelUnSelect = tvLabelUnSelect;
    }

    /**
     * Implemented by the subclass, which stores the model in mVm.
     */
    public abstract void setVm(@Nullable com.kw13.app.decorators.prescription.choose.HerbsAddViewModel vm);

    @Nullable
    public com.kw13.app.decorators.prescription.choose.HerbsAddViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityAddHerbsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the deprecated overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddHerbsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAddHerbsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout with the given parent and attach flag and returns it as this
        // binding type.
        return ViewDataBinding.<ActivityAddHerbsBinding>inflateInternal(inflater, R.layout.activity_add_herbs, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityAddHerbsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null root and attachToRoot false, so the caller must attach the returned root
        // view.
        return ViewDataBinding.<ActivityAddHerbsBinding>inflateInternal(inflater, R.layout.activity_add_herbs, null, false, component);
    }

    public static ActivityAddHerbsBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_add_herbs, because the deprecated
        // overload binds it with this layout's id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddHerbsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // ViewDataBinding.bind is called with this layout id, and its result is cast to this type.
        return (ActivityAddHerbsBinding)bind(component, view, R.layout.activity_add_herbs);
    }
}
