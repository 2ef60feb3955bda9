/*
 * Drives a single ImageView root from two bindable values, an image string and a click listener.
 * setImage sets bit 0x1, setListener bit 0x2 and invalidateAll bit 0x4 in mDirtyFlags, each
 * followed by a rebind request. executeBindings copies and clears the bits under the lock, then
 * reloads the image or reattaches the listener only when a bit that affects it is set, so the two
 * can change independently.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Loads image into the root image and applies the listener.
 */
public class ItemInterrogationPatientImageItemBindingImpl extends ItemInterrogationPatientImageItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.ImageView mboundView0;

    public ItemInterrogationPatientImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root ImageView is the only mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemInterrogationPatientImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial 0x7 with the refresh bit alone; that bit sits in both masks in
            // executeBindings, so the first pass sets the image and the listener.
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
        if (BR.image == variableId) {
            setImage((java.lang.String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setImage(@Nullable java.lang.String image) {
        this.mImage = image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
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
        java.lang.String image = mImage;
        android.view.View.OnClickListener listener = mListener;

        // 0x5 is image (0x1) plus refresh (0x4); after only setListener the flags are 0x2, 0x2 &
        // 0x5 is 0, and the image is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            // Only the view and the image string are given; the seven other parameters of
            // loadImage get null.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.mboundView0, image, null, null, null, null, null, null, null);
        }

        // 0x6 is listener (0x2) plus refresh (0x4); a null listener is set as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(listener);
        }
    }

    private long mDirtyFlags = 0x7L;
}
