/*
 * Binds a row layout to one bindable inquiry value. The constructor pulls the root LinearLayout
 * and a TextView out of the inflated tree and schedules a first pass. setInfo stores the value,
 * raises a bit in mDirtyFlags and requests a rebind, and executeBindings takes and clears those
 * bits. Setters and the bind pass share mDirtyFlags, so after the field initializer each read and
 * write of it holds the lock on this object.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Holds the inquiry of one row; the row's description text is set by the adapter.
 */
public class ItemInterrogationPatientBindingImpl extends ItemInterrogationPatientBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // content_tv has no binding expression, so mapBindings finds it by id and puts it in slot
        // 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.content_tv, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemInterrogationPatientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemInterrogationPatientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means a full refresh; plain assignment replaces the 0x3 from the field
            // initializer, which runs right after super() returns.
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
        if (BR.info == variableId) {
            setInfo((com.kw13.app.model.response.GetPatientInquiryList.SimpleInquiryBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.kw13.app.model.response.GetPatientInquiryList.SimpleInquiryBean info) {
        this.mInfo = info;
        synchronized(this) {
            // Bit 0x1 marks a new info value: after construction the flags are 0x2, so this makes
            // them 0x3 until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.model.response.GetPatientInquiryList.SimpleInquiryBean info = mInfo;
    }

    private long mDirtyFlags = 0x3L;
}
