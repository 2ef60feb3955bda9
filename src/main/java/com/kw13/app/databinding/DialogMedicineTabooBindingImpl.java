/*
 * Keeps the close image and confirm button wired to the current handlers object. setHandlers marks
 * bit 0x1 and requests a rebind, and executeBindings then replaces both click listeners at once.
 * The flag layout is 0x1 for handlers and 0x2 for a full refresh. tabooList is found by id and
 * never bound.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Sends the close and confirm buttons to the handlers' close and confirm.
 */
public class DialogMedicineTabooBindingImpl extends DialogMedicineTabooBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tabooList is the only view found by id and goes to slot 3. Close and confirm are found
        // through binding tags.
        sViewsWithIds.put(R.id.taboo_list, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogMedicineTabooBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots in order: root, close, confirm and tabooList.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogMedicineTabooBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.close.setTag(null);
        this.confirm.setTag(null);
        setRootTag(root);
        // The first full pass runs even if setHandlers is never called, and then it leaves both
        // buttons with null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit 0x2, which falls inside the 0x3 mask in
            // executeBindings.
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
        // Any other variable id is rejected with false.
        if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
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
            // The mask is cleared while the lock is held, so a setHandlers call during view
            // updates schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.kw13.app.decorators.prescription.enjoin.MedicineTabooDialog handlers = mHandlers;

        // One test covers both buttons because both depend only on handlers. Setting handlers
        // gives 0x1, and 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            // The method reference captures the handlers object that is current at this moment. A
            // later setHandlers call replaces it only after the next pass.
            this.close.setOnClickListener(handlers == null ? null : handlers::close);
            this.confirm.setOnClickListener(handlers == null ? null : handlers::confirm);
        }
    }

    /**
     * Overwritten with 0x2 by invalidateAll in the constructor, because field initializers run
     * before the constructor body. Either value rebinds both buttons.
     */
    private long mDirtyFlags = 0x3L;
}
