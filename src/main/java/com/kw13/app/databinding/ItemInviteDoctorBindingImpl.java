/*
 * Pushes one DoctorBean into a row of three text views, writing its name, title and hospital to
 * views 1, 2 and 3. setDoctor sets bit 0x1 in mDirtyFlags and asks for a rebind. executeBindings
 * later snapshots and clears the flags, then rewrites all three texts if the doctor bit or the
 * full-refresh bit 0x2 was set. The flags are only read and changed while holding the object's
 * lock, so a mark made during a pass is kept for the next one.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the doctor of one row: name, title and hospital.
 */
public class ItemInviteDoctorBindingImpl extends ItemInviteDoctorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemInviteDoctorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns four views: index 0 is the root
        // LinearLayout and indexes 1 to 3 are the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemInviteDoctorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view; invalidateAll then schedules the first pass, which
        // fills all three texts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing because the full-refresh bit alone rewrites every view. It
            // also replaces the field's initial 0x3 during construction.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing; a value that is not a DoctorBean throws
        // ClassCastException at the cast.
        if (BR.doctor == variableId) {
            setDoctor((com.kw13.app.model.bean.DoctorBean) variable);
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
            // OR keeps a pending full-refresh bit alongside the doctor bit.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change now, but the text views only change when the
        // scheduled pass runs.
        notifyPropertyChanged(BR.doctor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered; this matches the 0 passed as
        // local field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs after this
            // point marks the flags again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.model.bean.DoctorBean doctor = mDoctor;

        // Example: after setDoctor alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // three texts are written. A null doctor writes null to each of them, leaving them empty.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, doctor == null ? null : doctor.name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, doctor == null ? null : doctor.title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, doctor == null ? null : doctor.hospital);
        }
    }

    /**
     * Covers both bits at first; the constructor's invalidateAll replaces it with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = 0x3L;
}
