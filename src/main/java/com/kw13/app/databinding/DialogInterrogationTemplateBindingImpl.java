/*
 * Binds two click listeners to the cancel text and the confirm button through a bit mask of
 * pending changes. Each setter stores its value, marks one bit and asks for a rebind.
 * executeBindings later takes the mask under the lock, clears it, and updates only the views whose
 * bit or the full-refresh bit is set. The list and title views are found by id and never touched
 * by bindings. No observable fields are watched, so onFieldChange always returns false.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Applies the cancel and confirm listeners of the template picker dialog.
 */
public class DialogInterrogationTemplateBindingImpl extends DialogInterrogationTemplateBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 3 and 4 of the bindings array. Slots 1 and 2 are found through their
        // binding tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    /**
     * The ConstraintLayout root, kept only so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogInterrogationTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: root, cancel, confirmBtn, list and title, in that order for
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogInterrogationTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the tagged views once they are found, then sets
        // the root tag so bind can later find this binding again.
        this.mboundView0.setTag(null);
        this.cancel.setTag(null);
        this.confirmBtn.setTag(null);
        setRootTag(root);
        // Forces a first full binding so both listeners are applied even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask with only the full-refresh bit 0x4. That bit is part of both masks
            // in executeBindings, so every view is rebound.
            mDirtyFlags = 0x4L;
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
        // Returns false for any other id, so callers can tell that the variable is not part of
        // this layout.
        if (BR.cancelListener == variableId) {
            setCancelListener((android.view.View.OnClickListener) variable);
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
    public void setCancelListener(@Nullable android.view.View.OnClickListener cancelListener) {
        this.mCancelListener = cancelListener;
        synchronized(this) {
            // Bit 0x1 marks cancelListener. It is set under the same lock executeBindings uses to
            // read and clear the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cancelListener);
        super.requestRebind();
    }

    @Override
    public void setConfirmListener(@Nullable android.view.View.OnClickListener confirmListener) {
        this.mConfirmListener = confirmListener;
        synchronized(this) {
            // Bit 0x2 marks confirmListener. For example, if only this setter runs after a bind,
            // the mask is 0x2, the cancel test 0x2 & 0x5 is 0, and only confirmBtn is updated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.confirmListener);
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
            // The mask is copied and cleared together, so a setter that runs during the view
            // updates leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read once into locals, so both views see one consistent snapshot.
        android.view.View.OnClickListener cancelListener = mCancelListener;
        android.view.View.OnClickListener confirmListener = mConfirmListener;

        // 0x5 covers the cancel change and the full refresh.
        if ((dirtyFlags & 0x5L) != 0) {
            this.cancel.setOnClickListener(cancelListener);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.confirmBtn.setOnClickListener(confirmListener);
        }
    }

    /**
     * Field initializers run after the super constructor and before the constructor body, so
     * invalidateAll then overwrites this 0x7 with 0x4. Both values select every view.
     */
    private long mDirtyFlags = 0x7L;
}
