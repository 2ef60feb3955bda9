/*
 * Connects one DoctorHomeVM.FunctionItem to an icon and a label. setItemData stores the item,
 * registers it for observation at local field 0, sets dirty bit 0x1 and asks for a rebind. A
 * change reported by the item arrives at onFieldChange and sets the same bit, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock and, when either bit is
 * set, pushes the item's drawable and type name to iconView and typeNameView.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a DoctorHomeVM.FunctionItem of the home assistant list to its icon and name. The item is
 * observed, so a change to any of its properties rebinds both views.
 */
public class ItemHomeAssistantBindingImpl extends ItemHomeAssistantBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView typeNameView;

    public ItemHomeAssistantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from root, and the next constructor reads slots 0, 1
        // and 2 as the root LinearLayout, the icon and the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemHomeAssistantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved because the item itself is observed, as localFieldId 0 in
        // setItemData and onFieldChange.
        super(bindingComponent, root, 1);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.typeNameView = (android.widget.TextView) bindings[2];
        this.typeNameView.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the views are filled even if setItemData is never called;
        // with no item, both views are given null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit. executeBindings tests 0x3, so this repaints both
                // views without marking itemData as changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.itemData is accepted, and any other id returns false so the caller knows this
        // layout has no such variable. A value that is not a FunctionItem makes the cast throw
        // ClassCastException.
        if (com.kw13.app.BR.itemData == variableId) {
            setItemData((com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem ItemData) {
        // Registration comes first, so the previously observed item stops reporting here and the
        // new one, when non-null, is watched at slot 0.
        updateRegistration(0, ItemData);
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that itemData changed, and requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(com.kw13.app.BR.itemData);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                    // Any property change of the observed item, whatever its fieldId, marks
                    // itemData dirty, and returning true asks the base to rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running meanwhile sets fresh bits
            // for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem itemData = mItemData;
        android.graphics.drawable.Drawable itemDataResId = null;
        java.lang.String itemDataTypeName = null;

        // Example: flags are 0x1 after setItemData and 0x2 after invalidateAll; either overlaps
        // 0x3, so the same check updates the views in both cases.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item both locals stay null, so the icon drawable and the text are both
            // set to null.
            if (itemData != null) {
                itemDataResId = itemData.getResId();
                itemDataTypeName = itemData.getTypeName();
            }
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, itemDataResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameView, itemDataTypeName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
    flag mapping end*/
}
