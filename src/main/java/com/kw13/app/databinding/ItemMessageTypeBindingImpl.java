/*
 * Binds a small label item: a TextView whose text comes from text and whose selected state comes
 * from checked, and a separate view shown only when showTip is true. The bits are 0x1 for checked,
 * 0x2 for showTip and 0x4 for text, and 0x8 means refresh all. Setters set their bit and request a
 * rebind, and executeBindings applies each update only when its bit or 0x8 is set. All three views
 * are held here as mboundView fields rather than in the base type.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMessageTypeBindingImpl extends ItemMessageTypeBinding  {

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
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.view.View mboundView2;

    public ItemMessageTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: 0 is the root FrameLayout, 1 the label and 2 the tip view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemMessageTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask (0xa, 0x9 and 0xc), so setting it alone reapplies all
                // three bindings.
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
        // Ids 7, 71 and 75 route to checked, showTip and text, and any other id returns false. The
        // values for ids 7 and 71 must be non-null Booleans because they are unboxed.
        if (7 == variableId) {
            setChecked((boolean) variable);
        }
        else if (71 == variableId) {
            setShowTip((boolean) variable);
        }
        else if (75 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setShowTip(boolean ShowTip) {
        this.mShowTip = ShowTip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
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
            // Copying and clearing under the lock keeps a change made during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = mChecked;
        boolean showTip = mShowTip;
        java.lang.String text = mText;
        int showTipVISIBLEGONE = 0;

        // Mask 0xa means showTip changed (0x2) or a full refresh (0x8). For example, showTip false
        // gives GONE, so the tip view is hidden.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(showTip) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read showTip ? View.VISIBLE : View.GONE
                showTipVISIBLEGONE = ((showTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Mask 0x9 means checked changed or a full refresh, and the flag is handed to
            // ViewAttrAdapter.setSelected for the label.
            com.kw13.app.binding.ViewAttrAdapter.setSelected(this.mboundView1, checked);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Mask 0xc means text changed or a full refresh. The string goes to the label through
            // the setText adapter, so a null text still reaches the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView2.setVisibility(showTipVISIBLEGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): showTip
        flag 2 (0x4L): text
        flag 3 (0x8L): null
        flag 4 (0x10L): showTip ? View.VISIBLE : View.GONE
        flag 5 (0x20L): showTip ? View.VISIBLE : View.GONE
    flag mapping end*/
}
