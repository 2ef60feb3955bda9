/*
 * Binds one FunctionItem to a five-view home item: an icon and type name, a description icon whose
 * visibility follows descShow, and a message text that is shown only when messageCount is above
 * zero. Setting the item, or a field change reported by the observed item, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object lock and updates only the views whose inputs are marked. Bit 0x10 is the full-refresh bit
 * that invalidateAll sets during construction, and it lies inside every mask that executeBindings
 * checks.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemHomeNormalBindingImpl extends ItemHomeNormalBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings looks up no view by id and expands no included layout;
        // every bound view is found through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.ImageView descIconView;
    @NonNull
    public final android.widget.TextView typeNameView;
    @NonNull
    public final android.widget.TextView messageView;

    public ItemHomeNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 views, with index 0 as the root FrameLayout and index 4 as the
        // message TextView, and the next constructor unpacks them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemHomeNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; slot 0 is the item, registered in
        // setItemData.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, now that the view is
        // held in a field.
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.descIconView = (android.widget.ImageView) bindings[2];
        this.descIconView.setTag(null);
        this.typeNameView = (android.widget.TextView) bindings[3];
        this.typeNameView.setTag(null);
        this.messageView = (android.widget.TextView) bindings[4];
        this.messageView.setTag(null);
        // Stores this binding on the root view so it can be recovered from the view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes values to all views, even
        // while the item is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x10 falls inside every mask in executeBindings
                // (0x1f, 0x11, 0x13, 0x15, 0x19), so the next pass rewrites every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or field change until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // itemData
        if (37 == variableId) {
            // Returns false for any other id, so a caller can tell that the variable does not
            // belong to this layout.
            setItemData((com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem ItemData) {
        // Moves the change listener from the previous item to this one, so field changes reach
        // onFieldChange with localFieldId 0. A null item leaves nothing observed.
        updateRegistration(0, ItemData);
        this.mItemData = ItemData;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new item refreshes the icon, the texts and both
            // visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so every other localFieldId returns false.
                return onItemFieldChanged((com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem) object, fieldId);
        }
        return false;
    }
    private boolean onItemFieldChanged(com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem ItemData, int fieldId) {
        // BR._all means the whole object changed, so this marks the same bit that a new item sets.
        if (fieldId == com.kw13.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // itemData.descShow
        else if (fieldId == 18) {
            synchronized(this) {
                    // 0x2 matches only mask 0x13, so only the description icon's visibility is
                    // recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // itemData.messageShow
        else if (fieldId == 48) {
            synchronized(this) {
                    // 0x4 matches only mask 0x15, so only the message text is rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // itemData.messageCount
        else if (fieldId == 47) {
            synchronized(this) {
                    // 0x8 matches only mask 0x19, so only the message view's visibility is
                    // recomputed.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // typeName and resId have no bit of their own, so they change only through BR._all, a new
        // item, or invalidateAll.
        return false;
    }




    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together keeps any change that arrives during binding as
        // new bits for a later pass, instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a null item produces: null text and drawable, descShow false
        // giving INVISIBLE, and count 0 giving GONE.
        boolean itemDataDescShow = false;
        java.lang.String itemDataMessageShow = null;
        com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem itemData = mItemData;
        int itemDataDescShowViewVISIBLEViewINVISIBLE = 0;
        int itemDataMessageCountIntZeroViewVISIBLEViewGONE = 0;
        java.lang.String itemDataTypeName = null;
        boolean itemDataMessageCountIntZero = false;
        android.graphics.drawable.Drawable itemDataResId = null;

        // 0x1f is the union of all five input bits, so this block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
                if((dirtyFlags & 0x15L) != 0) {
                        if (itemData != null) {
                            // read itemData.messageShow
                            itemDataMessageShow = itemData.getMessageShow();
                        }
                }
                // Example: descShow false gives View.INVISIBLE, which hides the icon but keeps its
                // space in the layout.
                if((dirtyFlags & 0x13L) != 0) {
                        if (itemData != null) {
                            // read itemData.descShow
                            itemDataDescShow = itemData.getDescShow();
                        }
                    if(itemDataDescShow) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                    // read itemData.descShow ? View.VISIBLE : View.INVISIBLE
                    itemDataDescShowViewVISIBLEViewINVISIBLE = itemDataDescShow ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }
                // Example: a messageCount of 3 gives VISIBLE; 0, a negative count or a null item
                // gives GONE, which removes the message from the layout.
                if((dirtyFlags & 0x19L) != 0) {
                    // read itemData.messageCount > 0
                    itemDataMessageCountIntZero = ((itemData != null) ? itemData.getMessageCount() : 0) > 0;
                    if((dirtyFlags & 0x19L) != 0) {
                        if(itemDataMessageCountIntZero) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // read itemData.messageCount > 0 ? View.VISIBLE : View.GONE
                    itemDataMessageCountIntZeroViewVISIBLEViewGONE = itemDataMessageCountIntZero ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Both values are read only when the item was replaced or a full refresh is
                // pending.
                if((dirtyFlags & 0x11L) != 0) {
                        if (itemData != null) {
                            // read itemData.typeName
                            itemDataTypeName = itemData.getTypeName();
                            // read itemData.resId
                            itemDataResId = itemData.getResId();
                        }
                }
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // A null drawable or text from a null item clears these views.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, itemDataResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameView, itemDataTypeName);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.descIconView.setVisibility(itemDataDescShowViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The message view gets its text and its visibility under separate masks, so a count
            // change does not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, itemDataMessageShow);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.messageView.setVisibility(itemDataMessageCountIntZeroViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): itemData.descShow
        flag 2 (0x4L): itemData.messageShow
        flag 3 (0x8L): itemData.messageCount
        flag 4 (0x10L): null
    flag mapping end*/
}
