/*
 * Shows a Task's title, dialog description and price in three TextViews of a dialog layout, and
 * passes a Button, found by id, to the superclass without binding it. setTask stores the task,
 * sets bit 0x1 and requests a rebind. executeBindings reads all three fields when bit 0x1 or the
 * full-rebind bit 0x2 is set. A null task leaves all three values null, and they are written as
 * null text.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.proxylib.R;

public class DialogTaskComplete3BindingImpl extends DialogTaskComplete3Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R here is the imported com.kw13.proxylib R, so this is that library's confirm_btn id,
        // mapped to slot 4 and cast to Button in the constructor.
        sViewsWithIds.put(R.id.confirm_btn, 4);
    }
    // one bit per variable, 0x2 requests a full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;

    public DialogTaskComplete3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the bound views at 0 to 3 and the button at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogTaskComplete3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 is the full-rebind bit, one above the task bit 0x1.
        synchronized(this) {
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
        java.lang.String taskDialogDesc = null;
        java.lang.String taskTitle = null;
        java.lang.String taskPrice = null;

        // 0x3 covers the task bit 0x1 and the full-rebind bit 0x2, so the first pass reads the
        // task even if setTask was never called.
        if ((dirtyFlags & 0x3L) != 0) {



                // All three getters are skipped for a null task, so the three views are cleared
                // rather than keeping old text.
                if (task != null) {
                    // read task.dialogDesc
                    taskDialogDesc = task.getDialogDesc();
                    // read task.title
                    taskTitle = task.getTitle();
                    // read task.price
                    taskPrice = task.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, taskTitle);
            // The description goes into the middle view, mboundView2, between the title at 1 and
            // the price at 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, taskDialogDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, taskPrice);
        }
    }
}
