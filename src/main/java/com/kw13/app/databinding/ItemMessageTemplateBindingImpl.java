/*
 * Binds a message-template row: the template's content text, an edit icon and a delete icon, plus
 * a Group whose visibility follows an edit-mode flag. There are four variables, the two click
 * listeners, editMode and the MessageTemplate, with bits 0x1, 0x2, 0x4 and 0x8; bit 0x10 means
 * refresh all. Each setter sets its bit and requests a rebind. executeBindings copies and clears
 * the bits, then updates only the views whose mask overlaps, and also puts the current template in
 * the root view's tag.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMessageTemplateBindingImpl extends ItemMessageTemplateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.Group mboundView4;

    public ItemMessageTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: 0 is the root, 1 the content text, 2 the delete icon, 3 the edit
        // icon and 4 the Group.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemMessageTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.contentTv.setTag(null);
        this.deleteIv.setTag(null);
        this.editIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView4 is a ConstraintLayout Group, so one setVisibility call on it shows or hides
        // every view it references.
        this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask in executeBindings (0x12, 0x11, 0x14 and 0x18),
                // so setting it alone reruns every binding.
                mDirtyFlags = 0x10L;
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
        // Ids 23, 24, 16 and 14 route to the four setters, and any other id returns false. The
        // value for id 24 must be a non-null Boolean because setEditMode takes a primitive.
        if (23 == variableId) {
            setEditListener((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setEditMode((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setDeleteListener((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setData((com.kw13.app.model.bean.MessageTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditListener(@Nullable android.view.View.OnClickListener EditListener) {
        this.mEditListener = EditListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setEditMode(boolean EditMode) {
        // Like the other setters, it stores the value first, then sets its own bit under the lock,
        // so the next pass reads the new value.
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setDeleteListener(@Nullable android.view.View.OnClickListener DeleteListener) {
        this.mDeleteListener = DeleteListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.kw13.app.model.bean.MessageTemplate Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock keeps changes made during this pass for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener editListener = mEditListener;
        boolean editMode = mEditMode;
        android.view.View.OnClickListener deleteListener = mDeleteListener;
        com.kw13.app.model.bean.MessageTemplate data = mData;
        java.lang.String dataContent = null;
        int editModeVISIBLEGONE = 0;

        // Mask 0x12 means editMode changed or a full refresh. For example, editMode false gives
        // GONE, so the whole Group is hidden and takes no space.
        if ((dirtyFlags & 0x12L) != 0) {
            if((dirtyFlags & 0x12L) != 0) {
                if(editMode) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read editMode ? View.VISIBLE : View.GONE
                editModeVISIBLEGONE = ((editMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView4.setVisibility(editModeVISIBLEGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The listener is reapplied only when its own bit or the refresh bit is set, and a
            // null listener removes the click handler.
            this.editIv.setOnClickListener(editListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.deleteIv.setOnClickListener(deleteListener);
        }
        // Mask 0x18 means data changed or a full refresh. A null data gives null content text and
        // a null root tag.
        if ((dirtyFlags & 0x18L) != 0) {

                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, dataContent);
            // The root's tag holds the current MessageTemplate, so code holding the row view can
            // get it back with getTag.
            this.mboundView0.setTag(data);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editListener
        flag 1 (0x2L): editMode
        flag 2 (0x4L): deleteListener
        flag 3 (0x8L): data
        flag 4 (0x10L): null
        flag 5 (0x20L): editMode ? View.VISIBLE : View.GONE
        flag 6 (0x40L): editMode ? View.VISIBLE : View.GONE
    flag mapping end*/
}
