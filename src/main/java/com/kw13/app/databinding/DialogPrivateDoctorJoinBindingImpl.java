/*
 * Keeps a doctor and two click listeners and attaches the listeners to the close and confirm
 * views. Each setter stores a value, sets a dirty bit and requests a rebind. executeBindings takes
 * and clears the bits and sets only the listeners whose own bit, or the full-rebind bit 0x8, is
 * present. The doctor bit 0x1 matches no mask in executeBindings, so setDoctor alone changes no
 * view in this class.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Applies the close and confirm listeners; the doctor is kept for the layout.
 */
public class DialogPrivateDoctorJoinBindingImpl extends DialogPrivateDoctorJoinBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id, so mapBindings finds all three views by binding tag.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPrivateDoctorJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, close at 1 and confirm at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogPrivateDoctorJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each mapped view's binding tag so the tag is free for other use.
        this.mboundView0.setTag(null);
        this.close.setTag(null);
        this.confirm.setTag(null);
        // Stores this binding on the root view so bind can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks, so a full rebind reapplies both listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit waits for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and leaves every variable unchanged.
        boolean variableSet = true;
        if (BR.doctor == variableId) {
            setDoctor((com.kw13.app.model.bean.DoctorBean) variable);
        }
        else if (BR.closeListener == variableId) {
            setCloseListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.confirmListener == variableId) {
            setConfirmListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDoctor(@Nullable com.kw13.app.model.bean.DoctorBean doctor) {
        this.mDoctor = doctor;
        synchronized(this) {
            // Bits: 0x1 doctor, 0x2 close listener, 0x4 confirm listener, 0x8 full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.doctor);
        super.requestRebind();
    }

    @Override
    public void setCloseListener(@Nullable android.view.View.OnClickListener closeListener) {
        this.mCloseListener = closeListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.closeListener);
        super.requestRebind();
    }

    @Override
    public void setConfirmListener(@Nullable android.view.View.OnClickListener confirmListener) {
        this.mConfirmListener = confirmListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.confirmListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no field change ever applies.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swaps under the lock; a later setter sets a new bit and requests another pass.
            mDirtyFlags = 0;
        }
        com.kw13.app.model.bean.DoctorBean doctor = mDoctor;
        android.view.View.OnClickListener closeListener = mCloseListener;
        android.view.View.OnClickListener confirmListener = mConfirmListener;

        // 0xa means a close-listener change or a full rebind. For example, after setCloseListener
        // alone the flags are 0x2, so close gets its listener and the 0xc test leaves confirm
        // alone. A null listener clears the click listener.
        if ((dirtyFlags & 0xaL) != 0) {
            this.close.setOnClickListener(closeListener);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.confirm.setOnClickListener(confirmListener);
        }
    }

    /**
     * All four bits are set at first, so the earliest pass applies both listeners.
     */
    private long mDirtyFlags = 0xfL;
}
