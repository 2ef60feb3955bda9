/*
 * Sets the close listener on the close image, while the tip view is only exposed. Bit 0x1 marks a
 * new listener and 0x2 a full rebind. executeBindings clears them under the lock and reapplies the
 * listener when either is present.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Applies the close listener.
 */
public class DialogPrivateDoctorProhibitBindingImpl extends DialogPrivateDoctorProhibitBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tip is found by its id and placed in slot 2, not found by binding tag.
        sViewsWithIds.put(R.id.tip, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPrivateDoctorProhibitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, close at 1 and the id-mapped tip at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogPrivateDoctorProhibitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and close have their binding tags cleared; the tip, found by id, is not
        // touched.
        this.close.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit is inside the 0x3 mask below.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BR.closeListener == variableId) {
            setCloseListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCloseListener(@Nullable android.view.View.OnClickListener closeListener) {
        this.mCloseListener = closeListener;
        synchronized(this) {
            // The lock keeps this bit from being lost during the flag swap in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.closeListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits; a later setter triggers another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener closeListener = mCloseListener;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener removes close's click listener; the tip gets no listener here.
            this.close.setOnClickListener(closeListener);
        }
    }

    /**
     * Both bits are set at first, so the earliest pass applies the listener.
     */
    private long mDirtyFlags = 0x3L;
}
