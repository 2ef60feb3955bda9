/*
 * Shows one InquiryLabelImpl as an image plus a label, read from its image and label fields.
 * setItem stores the item and sets bit 0x1, and invalidateAll sets 0x2. executeBindings takes and
 * clears the bits under the lock. It reloads the image and text for either bit, but rounds the
 * label's corners only for 0x2, the full refresh that the constructor triggers.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class ItemInterrogationOptionGradeBindingImpl extends ItemInterrogationOptionGradeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView labelView;

    public ItemInterrogationOptionGradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 mapped views are: index 0 the root, 1 the icon and 2 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemInterrogationOptionGradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives no views, so all three are unpacked into fields here.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelView = (android.widget.TextView) bindings[2];
        this.labelView.setTag(null);
        setRootTag(root);
        // The first pass uses bit 0x2, so it also applies the corner rounding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // item
        if (36 == variableId) {
            setItem((com.kw13.lib.view.inquiry.multitype.model.InquiryLabelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.kw13.lib.view.inquiry.multitype.model.InquiryLabelImpl Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 lies outside mask 0x2, so a new item reloads image and label without reapplying
            // the corner radius.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }




    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLabel = null;
        java.lang.String itemImage = null;
        com.kw13.lib.view.inquiry.multitype.model.InquiryLabelImpl item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves both image and label null for the adapters below.
                if (item != null) {
                    // read item.image
                    itemImage = item.image;
                    // read item.label
                    itemLabel = item.label;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the image string is passed; no default drawable is supplied, unlike the inquiry
            // card's icon.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.iconView, itemImage, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, itemLabel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // getDimension gives the radius_5 size in pixels as a float.
            com.kw13.app.binding.ViewAttrAdapter.setRoundRectCrop(this.labelView, this.labelView.getResources().getDimension(R.dimen.radius_5));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
