/*
 * Implements the treatment detail binding by copying five fields of a TreatmentDetail into five
 * TextViews. setDetail, or setVariable with BR.detail, stores the record, sets a dirty bit and
 * requests a rebind. executeBindings later reads and clears the bits under a lock, and it rewrites
 * all five texts when either the detail bit or the full-refresh bit is set. The bits in
 * mDirtyFlags are the state shared by the setters, invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the treatment detail: patient, date, main complaint, allergies and opinion.
 */
public class ActivityTreatmentDetailBindingImpl extends ActivityTreatmentDetailBinding {

    /**
     * Both are null because this layout has no included layouts and no views that are found only
     * by id; every view is reached through its binding tag.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityTreatmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: index 0 holds the ScrollView root, and 1 to 5 hold the
        // TextViews, which go to the base constructor in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityTreatmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each view's tag is cleared once mapBindings has found the view; setRootTag then tags the
        // root with this binding.
        this.mboundView0.setTag(null);
        this.allergiesText.setTag(null);
        this.createAtText.setTag(null);
        this.mainDesText.setTag(null);
        this.nameText.setTag(null);
        this.opinionText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass writes every text even before any detail is
        // given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 0x2 alone already makes executeBindings rewrite
            // every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.detail is the only id handled; any other id returns false and changes nothing. A
        // value that is not a TreatmentDetail makes the cast throw ClassCastException.
        if (BR.detail == variableId) {
            setDetail((com.kw13.app.model.response.TreatmentDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetail(@Nullable com.kw13.app.model.response.TreatmentDetail detail) {
        this.mDetail = detail;
        synchronized(this) {
            // Bit 0x1 marks the detail as changed. The lock keeps this OR from racing the
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detail);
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
            // Copies and zeroes the bits in one locked step, so a setter that runs afterwards
            // marks a new pass instead of having its bit lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.model.response.TreatmentDetail detail = mDetail;

        // 0x3 covers the detail bit and the full-refresh bit. Example: after setDetail the flags
        // are 0x1, and 0x1 & 0x3 = 1, so all five texts are set. A null detail sets each text to
        // null, which a TextView shows as empty.
        if ((dirtyFlags & 0x3L) != 0) {
            this.nameText.setText(detail == null ? null : detail.getNameShow());
            this.createAtText.setText(detail == null ? null : detail.getCreateAt());
            this.mainDesText.setText(detail == null ? null : detail.getMainDes());
            this.allergiesText.setText(detail == null ? null : detail.getAllergies());
            this.opinionText.setText(detail == null ? null : detail.getOpinion());
        }
    }

    /**
     * Replaced during construction: field initializers run after the superclass constructor and
     * before the constructor body, which then calls invalidateAll.
     */
    private long mDirtyFlags = 0x3L;
}
