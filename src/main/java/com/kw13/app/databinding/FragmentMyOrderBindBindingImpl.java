/*
 * Builds the fragment_my_order_bind binding. mapBindings locates the root frame, the RecyclerView
 * and the SwipeRefreshLayout, and the constructor passes the latter two to the base class. setVm
 * and setItemLayout each set a dirty bit, 0x1 and 0x2, and request a rebind, with 0x4 standing for
 * a full refresh. setList and setFilter only store their argument. executeBindings takes and
 * clears the pending bits under the lock, so hasPendingBindings turns false after each pass.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Holds the order list's view model and item layout; the fragment fills the list itself.
 */
public class FragmentMyOrderBindBindingImpl extends FragmentMyOrderBindBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * recycler and refresh have ids but no expressions, so they are found by id into slots 1 and
     * 2.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.refresh, 2);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMyOrderBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root FrameLayout, 1 recycler, 2 refresh.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentMyOrderBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields; the LiveData list is not registered for observation.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root carries a binding tag to clear, because the other two views were located
        // by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit; it is set here in place of the 0x7 from the
            // initializer.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare. A null Integer for itemLayout
        // throws on unboxing.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.kw13.app.view.fragment.myorder.BaseOrdersVM) variable);
        }
        else if (BR.itemLayout == variableId) {
            setItemLayout((Integer) variable);
        }
        else if (BR.list == variableId) {
            setList((androidx.lifecycle.LiveData) variable);
        }
        else if (BR.filter == variableId) {
            setFilter((com.kw13.app.model.push.FilterOrderEvent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.kw13.app.view.fragment.myorder.BaseOrdersVM vm) {
        // Stores the view model, sets 0x1, notifies listeners of BR.vm and schedules a pass.
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setItemLayout(int itemLayout) {
        this.mItemLayout = itemLayout;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemLayout);
        super.requestRebind();
    }

    @Override
    public void setList(@Nullable androidx.lifecycle.LiveData list) {
        // Stores the value only. It sets no dirty bit, sends no property notification and requests
        // no rebind, so hasPendingBindings is unaffected.
        this.mList = list;
    }

    @Override
    public void setFilter(@Nullable com.kw13.app.model.push.FilterOrderEvent filter) {
        // Stores the value only, in the same way as setList.
        this.mFilter = filter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping mDirtyFlags for 0 under the lock ends the pending state that hasPendingBindings
        // reports.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.view.fragment.myorder.BaseOrdersVM vm = mVm;
        int itemLayout = mItemLayout;
    }

    /**
     * 0x7 covers the vm bit, the itemLayout bit and the full-refresh bit.
     */
    private long mDirtyFlags = 0x7L;
}
