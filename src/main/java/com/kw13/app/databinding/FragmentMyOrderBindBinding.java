/*
 * Gives the fragment_my_order_bind layout typed access to its RecyclerView and SwipeRefreshLayout.
 * It declares four variables: a BaseOrdersVM, an item layout id, a LiveData list and a
 * FilterOrderEvent. Each is a protected field with an abstract setter and a plain getter, so what
 * a getter returns depends entirely on what the subclass's setter stores. Instances come from the
 * inflate overloads, which build a new tree from R.layout.fragment_my_order_bind, or from bind,
 * which wraps a tree already inflated from that layout.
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
 * Base type for fragment_my_order_bind. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class FragmentMyOrderBindBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

    /**
     * Stays null until setVm runs.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.view.fragment.myorder.BaseOrdersVM mVm;

    /**
     * An int that defaults to 0 until setItemLayout runs; setVariable unboxes it from an Integer.
     */
    @Bindable
    protected int mItemLayout;

    /**
     * A raw LiveData, so the type of the value it holds is not checked at compile time.
     */
    @Nullable
    @Bindable
    protected androidx.lifecycle.LiveData mList;

    @Nullable
    @Bindable
    protected com.kw13.app.model.push.FilterOrderEvent mFilter;

    /**
     * _localFieldCount sizes the base class's table of observed objects. The two views come
     * already found in the inflated tree.
     */
    public FragmentMyOrderBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView recycler,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.refresh = refresh;
    }

    public abstract void setVm(@Nullable com.kw13.app.view.fragment.myorder.BaseOrdersVM vm);

    @Nullable
    public com.kw13.app.view.fragment.myorder.BaseOrdersVM getVm() {
        return mVm;
    }

    public abstract void setItemLayout(int itemLayout);

    public int getItemLayout() {
        return mItemLayout;
    }

    /**
     * Abstract, like the other setters; whether a change reaches any view is up to the subclass.
     */
    public abstract void setList(@Nullable androidx.lifecycle.LiveData list);

    @Nullable
    public androidx.lifecycle.LiveData getList() {
        return mList;
    }

    public abstract void setFilter(@Nullable com.kw13.app.model.push.FilterOrderEvent filter);

    @Nullable
    public com.kw13.app.model.push.FilterOrderEvent getFilter() {
        return mFilter;
    }

    /**
     * With attachToRoot true, the tree is added to root. A non-null root with false only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentMyOrderBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the caller must add the returned root view to a hierarchy.
     */
    @NonNull
    public static FragmentMyOrderBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMyOrderBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_my_order_bind and returns the created binding
        // as this type.
        return ViewDataBinding.<FragmentMyOrderBindBinding>inflateInternal(inflater, R.layout.fragment_my_order_bind, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentMyOrderBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentMyOrderBindBinding>inflateInternal(inflater, R.layout.fragment_my_order_bind, null, false, component);
    }

    /**
     * Use this for a view already inflated from fragment_my_order_bind, to get its binding without
     * inflating again.
     */
    public static FragmentMyOrderBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMyOrderBindBinding bind(@NonNull View view,
        @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for this layout id on the view, and the result
        // is cast to this type.
        return (FragmentMyOrderBindBinding)bind(component, view, R.layout.fragment_my_order_bind);
    }
}
