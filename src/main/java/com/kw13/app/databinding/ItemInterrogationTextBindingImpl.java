/*
 * Fills the title and answer TextViews of a text question row from one InquirySubQuestions value.
 * setData stores the value and sets bit 0x1, invalidateAll sets bit 0x2, and both request a
 * rebind. executeBindings copies and clears the bits under the lock on this object and rewrites
 * both texts when either bit is set.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows a text question's title and answer.
 */
public class ItemInterrogationTextBindingImpl extends ItemInterrogationTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemInterrogationTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots found through binding tags: 0 is the root, 1 is answerView and 2 is
        // titleView, matching the base constructor's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemInterrogationTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.answerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial 0x3 with the refresh bit alone; the first pass still writes
            // both texts because 0x2 is inside the mask.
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
        // Only BR.data is accepted; other ids return false, and a value of another type fails the
        // cast.
        if (BR.data == variableId) {
            setData((com.kw13.lib.model.inquiry.InquirySubQuestions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.kw13.lib.model.inquiry.InquirySubQuestions data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
        com.kw13.lib.model.inquiry.InquirySubQuestions data = mData;

        // setData alone leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so both texts are
        // rewritten; with null data each view gets null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, data == null ? null : data.getTitleLabel());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerView, data == null ? null : data.answer);
        }
    }

    private long mDirtyFlags = 0x3L;
}
