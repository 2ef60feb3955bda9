/*
 * Drives one text view from two variables: checked sets its selected state, and name sets its
 * text. Each setter ORs its own bit into mDirtyFlags (0x1 for checked, 0x2 for name) and requests
 * a rebind, while invalidateAll sets the full-refresh bit 0x4. executeBindings snapshots and
 * clears the flags under the object's lock, then updates only the parts whose bit, or the refresh
 * bit, was set.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the classify name, selected while checked.
 */
public class ItemQuickReplyClassifyBindingImpl extends ItemQuickReplyClassifyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemQuickReplyClassifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two views: index 0 is the root FrameLayout and index 1 is the text
        // view handed to the superclass as nameText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemQuickReplyClassifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        // Stores this binding on the root view; invalidateAll then schedules the first pass, which
        // sets both selection and text.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing because 0x4 alone triggers both updates. It also replaces
            // the field's initial 0x7 during construction.
            mDirtyFlags = 0x4L;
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
        // Unknown ids return false and change nothing. A null value for checked throws
        // NullPointerException when the Boolean is unboxed, and a wrong type throws
        // ClassCastException.
        if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            // OR keeps bits already pending from the name setter or from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable java.lang.String name) {
        this.mName = name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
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
            // Zeroing under the same lock means a setter that lands after the snapshot marks the
            // flags again and gets its own pass.
            mDirtyFlags = 0;
        }
        boolean checked = mChecked;
        java.lang.String name = mName;

        // 0x5 is the checked bit or the refresh bit. Example: after setName alone the flags are
        // 0x2, and 0x2 & 0x5 is 0, so the selection is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            this.nameText.setSelected(checked);
        }

        // 0x6 is the name bit or the refresh bit. Example: flags 0x2 & 0x6 gives 2, so the text is
        // rewritten; a null name shows empty.
        if ((dirtyFlags & 0x6L) != 0) {
            this.nameText.setText(name);
        }
    }

    /**
     * Covers all three bits at first; the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = 0x7L;
}
