/*
 * Inflates the fragment's layout with DataBindingUtil rather than a plain inflate, and ties the
 * binding to the view's lifecycle. ButterKnife is bound to the same root. The data binding is
 * released when the view is destroyed.
 */
package com.kw13.lib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;

import com.kw13.lib.BR;

/**
 * A BusinessFragment whose layout is a data binding layout; the view model is bound to the
 * layout's "vm" variable.
 */
public abstract class DataBindFragment<B extends ViewDataBinding, VM> extends BusinessFragment {

    public B dataBinding;
    public VM viewModel;

    @Override
    public View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, getContentLayoutId(), container, false);
        // The view lifecycle owner makes LiveData in the layout stop updating when the view is
        // destroyed, even while the fragment lives on.
        dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        unbinder = ButterKnife.bind(this, dataBinding.getRoot());
        return dataBinding.getRoot();
    }

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
        // Only valid after onSafeCreateView, since dataBinding is null before it; if the layout
        // declares no vm variable, setVariable returns false and nothing is bound.
        dataBinding.setVariable(BR.vm, viewModel);
    }

    @Override
    public void onSafeDestroyView() {
        dataBinding.unbind();
        super.onSafeDestroyView();
    }
}
