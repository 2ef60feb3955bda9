/*
 * Concrete binding for item_treatment that defers view updates. Each setter stores its value, sets
 * one bit in mDirtyFlags and asks for a rebind; executeBindings later applies only the parts whose
 * bits are set. Bits 0x1, 0x2, 0x4 and 0x8 stand for the treatment and the prescription,
 * prescription-detail and detail listeners, and 0x10 means rebind everything. mDirtyFlags is read
 * and written under the object's lock, so setters may run while a binding pass takes its snapshot
 * of the flags.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the treatment's patient and time and applies the three listeners.
 */
public class ItemTreatmentBindingImpl extends ItemTreatmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only icon is located by its id, into slot 6 of the seven-slot array; slots 0 to 5 are
        // filled from the layout's binding tags.
        sViewsWithIds.put(R.id.icon, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemTreatmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array of 7 views that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemTreatmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that were used to find the views; icon is left alone because it
        // was found by id.
        this.mboundView0.setTag(null);
        this.detail.setTag(null);
        this.nameText.setTag(null);
        this.prescription.setTag(null);
        this.prescriptionDetail.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Marks every binding dirty so that the first pass sets all texts and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them: 0x10 alone passes every mask in
            // executeBindings.
            mDirtyFlags = 0x10L;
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
        // Returns false for an id this layout does not declare. A value of the wrong type for a
        // known id fails with ClassCastException at the cast.
        if (BR.treatment == variableId) {
            setTreatment((com.kw13.app.model.response.Treatment) variable);
        }
        else if (BR.prescriptionListener == variableId) {
            setPrescriptionListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.prescriptionDetailListener == variableId) {
            setPrescriptionDetailListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.detailListener == variableId) {
            setDetailListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTreatment(@Nullable com.kw13.app.model.response.Treatment treatment) {
        this.mTreatment = treatment;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass rewrites the two texts and leaves the
            // listeners untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.treatment);
        super.requestRebind();
    }

    @Override
    public void setPrescriptionListener(@Nullable android.view.View.OnClickListener prescriptionListener) {
        this.mPrescriptionListener = prescriptionListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.prescriptionListener);
        super.requestRebind();
    }

    @Override
    public void setPrescriptionDetailListener(@Nullable android.view.View.OnClickListener prescriptionDetailListener) {
        this.mPrescriptionDetailListener = prescriptionDetailListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.prescriptionDetailListener);
        super.requestRebind();
    }

    @Override
    public void setDetailListener(@Nullable android.view.View.OnClickListener detailListener) {
        this.mDetailListener = detailListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.detailListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, since the local field count is 0, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the flags under the lock. A setter that runs during the pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.model.response.Treatment treatment = mTreatment;
        android.view.View.OnClickListener prescriptionListener = mPrescriptionListener;
        android.view.View.OnClickListener prescriptionDetailListener = mPrescriptionDetailListener;
        android.view.View.OnClickListener detailListener = mDetailListener;

        // Example: after setTreatment alone the flags are 0x1. Since 0x1 & 0x11 is nonzero the
        // texts update, while 0x1 & 0x12 is zero, so the listeners are skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            // A null treatment sets both texts to null, which clears a recycled row.
            this.nameText.setText(treatment == null ? null : treatment.getNameShow());
            this.timeText.setText(treatment == null ? null : treatment.getTimeShow());
        }

        if ((dirtyFlags & 0x12L) != 0) {
            this.prescription.setOnClickListener(prescriptionListener);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            this.prescriptionDetail.setOnClickListener(prescriptionDetailListener);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.detail.setOnClickListener(detailListener);
        }
    }

    /**
     * The initial value covers all five bits; the constructor's invalidateAll then sets it to
     * 0x10.
     */
    private long mDirtyFlags = 0x1fL;
}
