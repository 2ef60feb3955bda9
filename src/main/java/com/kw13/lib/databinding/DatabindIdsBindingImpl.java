/*
 * Binding for a layout with no variables: the constructor maps the root, clears its tag, stores
 * this binding on it, and requests a rebind. That rebind's executeBindings does nothing.
 */
package com.kw13.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of databind_ids. The layout has no variables and no bound views, so only the tagged root is
 * held.
 */
public class DatabindIdsBindingImpl extends ViewDataBinding {

    @NonNull
    public final View rootView;

    public DatabindIdsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, index 0 for the root; the null arguments mean there are no included
        // layouts and no view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private DatabindIdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        // The layout's tag is only used to locate bound views, so it is cleared; setRootTag then
        // stores this binding on the root for DataBindingUtil.getBinding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing can ever be pending, since there are no variables or observed fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
