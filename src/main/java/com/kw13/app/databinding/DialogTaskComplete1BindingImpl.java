/*
 * Shows a Task's title and price in two TextViews of a dialog layout, and passes two further
 * views, found by id, to the superclass without binding them. setTask stores the task, sets bit
 * 0x1 and requests a rebind. executeBindings reads both fields when bit 0x1 or the full-rebind bit
 * 0x2 is set, so a null or never-set task writes null text to both views.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public class DialogTaskComplete1BindingImpl extends DialogTaskComplete1Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two ids come from different R classes. Slot 3 holds the partner_bounds_unit view and
        // slot 4 the confirm_btn view, and the constructor passes them to super in the order 4,
        // then 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.partner_bounds_unit, 3);
        sViewsWithIds.put(com.kw13.proxylib.R.id.confirm_btn, 4);
    }
    // one bit per variable, 0x2 requests a full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;

    public DialogTaskComplete1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the bound views at 0 to 2 and the id-only views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogTaskComplete1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, one above the task bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 72 is the same id setTask passes to notifyPropertyChanged. Any other id returns false.
        if (72 == variableId) {
            setTask((com.kw13.app.model.bean.Task) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable com.kw13.app.model.bean.Task Task) {
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.model.bean.Task task = mTask;
        java.lang.String taskTitle = null;
        java.lang.String taskPrice = null;

        // 0x3 covers the task bit 0x1 and the full-rebind bit 0x2. Right after construction the
        // flags are 0x2, so the task is read even if setTask was never called, and in that case
        // both locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (task != null) {
                    // read task.title
                    taskTitle = task.getTitle();
                    // read task.price
                    taskPrice = task.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are refreshed together under one mask, because both values come from the
            // same task object.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, taskTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, taskPrice);
        }
    }
}
