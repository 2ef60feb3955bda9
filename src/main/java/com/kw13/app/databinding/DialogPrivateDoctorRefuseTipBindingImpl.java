/*
 * Binds three values to a five-view dialog layout: a string formatted into a resource text, an
 * image source loaded into one ImageView, and a click listener for a second ImageView. Each setter
 * stores its value, sets its own bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears the flags under the lock and updates only the views whose bits are set. Bit 0x8
 * is set only by invalidateAll, which the constructor calls, so the first pass also applies the
 * rounded-corner crop, which no variable drives.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public class DialogPrivateDoctorRefuseTipBindingImpl extends DialogPrivateDoctorRefuseTipBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views that are found only by id, so mapBindings
        // collects just the five tagged views into indices 0 to 4.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // one bit per variable, 0x8 requests a full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;

    public DialogPrivateDoctorRefuseTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the length of the array mapBindings fills, which is one more than the highest
        // index the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogPrivateDoctorRefuseTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the view's tag is free
        // again once it is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pass writes every view, including
        // the crop.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against a setter or executeBindings running at the same
        // time.
        synchronized(this) {
                // Plain assignment rather than OR, because 0x8 already causes every view to be
                // written, so any pending single-variable bits are not needed.
                mDirtyFlags = 0x8L;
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
        // Each id is the one the matching setter passes to notifyPropertyChanged. An unknown id
        // returns false so the caller knows it was not handled, and a value of the wrong type
        // throws ClassCastException on the cast.
        if (85 == variableId) {
            setWechat((String) variable);
        }
        else if (9 == variableId) {
            setCloseListener((android.view.View.OnClickListener) variable);
        }
        else if (57 == variableId) {
            setQrcode((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWechat(@Nullable String Wechat) {
        this.mWechat = Wechat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setCloseListener(@Nullable android.view.View.OnClickListener CloseListener) {
        this.mCloseListener = CloseListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setQrcode(@Nullable String Qrcode) {
        this.mQrcode = Qrcode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter that runs during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wechat = mWechat;
        android.view.View.OnClickListener closeListener = mCloseListener;
        java.lang.String mboundView3AndroidStringPrivateDoctorTipWechatWechat = null;
        java.lang.String qrcode = mQrcode;

        // 0x9 is the wechat bit 0x1 plus the full-rebind bit 0x8. After setWechat alone,
        // dirtyFlags is 0x1: 0x1 & 0x9 is nonzero, so the text is reformatted, while 0x1 & 0xc is
        // 0, so the image is left alone.
        if ((dirtyFlags & 0x9L) != 0) {
            // read @string/private_doctor_tip_wechat
            mboundView3AndroidStringPrivateDoctorTipWechatWechat = mboundView3.getResources().getString(R.string.private_doctor_tip_wechat, wechat);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // No variable feeds this, so it runs only on a full rebind. getDimension returns the
            // radius already converted to pixels.
            com.kw13.app.binding.ViewAttrAdapter.setRoundRectCrop(this.mboundView1, mboundView1.getResources().getDimension(R.dimen.radius_12));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is the qrcode bit 0x4 plus 0x8. Null is passed for every other parameter of the
            // adapter.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.mboundView2, qrcode, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Uses the same 0x9 mask as the formatting step above, so the local is always filled
            // before it is written here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringPrivateDoctorTipWechatWechat);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is the listener bit 0x2 plus 0x8. A null closeListener clears whatever listener
            // the view had.
            this.mboundView4.setOnClickListener(closeListener);
        }
    }
}
