/*
 * Implements the select item binding. Dirty bits are 0x1 for the listener, 0x2 for checked, 0x4
 * for the inquiry and 0x8 for the forced first pass. executeBindings writes each view only when
 * one of its bits is set. One-time setup (the inverse checkbox listener and the rounded clip) runs
 * only on the 0x8 pass. Checked is two-way: a user toggle reaches editChangeListener, which calls
 * setChecked, and that schedules a rebind writing the same value back.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class ItemInterrogationSelectBindingImpl extends ItemInterrogationSelectBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all five views are found through their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemInterrogationSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: slot 0 is the root and slots 1 to 4 are the icon, name, checkbox
        // and tip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemInterrogationSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order 3, 2, 1, 4 maps to edit, name, typeIcon and typeTip, matching the
        // superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.edit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.typeIcon.setTag(null);
        this.typeTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask used by executeBindings (0xa, 0x9, 0xc and 0x8
                // itself), so a full invalidate rewrites every view.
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
        // Ids 8, 7 and 34 select the listener, checked and inquiry. Any other id returns false.
        // Passing null for id 7 throws NullPointerException when the value is unboxed to boolean.
        if (8 == variableId) {
            setCheckedListener((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setChecked((boolean) variable);
        }
        else if (34 == variableId) {
            setInterrogation((com.kw13.lib.model.inquiry.InquiryListBean.Inquiry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckedListener(@Nullable android.view.View.OnClickListener CheckedListener) {
        // Every setter follows the same order: store the field, OR in its bit under the lock,
        // notify that property, then request a rebind.
        this.mCheckedListener = CheckedListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setInterrogation(@Nullable com.kw13.lib.model.inquiry.InquiryListBean.Inquiry Interrogation) {
        this.mInterrogation = Interrogation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together, so a setter called during the pass marks work
        // for the next pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener checkedListener = mCheckedListener;
        boolean Checked = mChecked;
        java.lang.String interrogationTpl_name = null;
        java.lang.String interrogationIcon = null;
        int typeTipInterrogationShowTypeTipVisibleGone = 0;
        com.kw13.lib.model.inquiry.InquiryListBean.Inquiry interrogation = mInterrogation;
        boolean interrogationShowTypeTip = false;
        java.lang.String interrogationAbbr = null;

        // 0xc means the inquiry changed (0x4) or a full pass was requested (0x8). For example,
        // after setChecked alone the flags are 0x2; 0x2 & 0xc is 0, so the inquiry reads are
        // skipped.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null inquiry, the name, icon and abbreviation stay null and showTypeTip
                // stays false, so the tip is hidden.
                if (interrogation != null) {
                    // read interrogation.tpl_name
                    interrogationTpl_name = interrogation.getTpl_name();
                    // read interrogation.icon
                    interrogationIcon = interrogation.icon;
                    // read interrogation.abbr
                    interrogationAbbr = interrogation.abbr;
                    // read interrogation.showTypeTip()
                    interrogationShowTypeTip = interrogation.showTypeTip();
                }


                // read interrogation.showTypeTip() ? View.VISIBLE : View.GONE
                typeTipInterrogationShowTypeTipVisibleGone = interrogationShowTypeTip ? android.view.View.VISIBLE : android.view.View.GONE;

            // This records the branch taken in the local flags only: 0x20 when the tip shows, 0x10
            // when it does not.
            if((dirtyFlags & 0xcL) != 0) {
                if(interrogationShowTypeTip) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // 0xa fires on a checked change or a full pass. For the earlier example, 0x2 & 0xa is
        // nonzero, so only the checkbox is updated.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.edit, Checked);
        }
        // The click listener is reattached only when it changed (0x1) or on a full pass.
        if ((dirtyFlags & 0x9L) != 0) {

            this.edit.setOnClickListener(checkedListener);
        }
        // This block runs only on 0x8. It wires the inverse listener and applies the rounded clip
        // once, and each later invalidateAll repeats both.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.edit, (android.widget.CompoundButton.OnCheckedChangeListener)null, editChangeListener);
            // corner radius of the item's rounded clip
            float context2dRadiuscontext2dRadius = this.rootLayout.getResources().getDimension(com.kw13.app.R.dimen.radius_6);

            // getDimension returns pixels, so the radius_6 dimension arrives at
            // ViewAttrAdapter.setRoundRectCrop already scaled for the screen.
            com.kw13.app.binding.ViewAttrAdapter.setRoundRectCrop(this.rootLayout, context2dRadiuscontext2dRadius);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, interrogationTpl_name);
            android.widget.ImageView typeIconView = this.typeIcon;
            // The ic_inquiry_default drawable is resolved on every inquiry pass. It is handed to
            // ImageViewAttrAdapter.loadImage together with interrogation.icon; the remaining
            // arguments are null apart from the Integer 1.
            android.graphics.drawable.Drawable typeIconAndroidDrawableIcInquiryDefaultGetTypeIconContextIcInquiryDefaultJavaLangObjectNull = androidx.databinding.ViewDataBinding.getDrawableFromResource(typeIconView, R.drawable.ic_inquiry_default);
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(typeIconView, interrogationIcon, null, typeIconAndroidDrawableIcInquiryDefaultGetTypeIconContextIcInquiryDefaultJavaLangObjectNull, null, null, null, java.lang.Integer.valueOf(1), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeTip, interrogationAbbr);
            // Tip visibility comes from showTypeTip: View.VISIBLE when true, View.GONE when false
            // or when there is no inquiry.
            this.typeTip.setVisibility(typeTipInterrogationShowTypeTipVisibleGone);
        }
    }
    /**
     * This listener handles checkbox toggles. setChecked sets 0x2 and schedules a rebind. The
     * rebind goes through CompoundButtonBindingAdapter.setChecked, which leaves the box untouched
     * when its state already matches, so the round trip ends there.
     */
    public androidx.databinding.InverseBindingListener editChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of checked: copy the CheckBox state back into the variable
            boolean checked = edit.isChecked();
            // localize variables for thread safety
            // checked
            boolean Checked = mChecked;
            setChecked(checked);
        }
    };

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field-change callbacks never trigger a rebind.
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkedListener
        flag 1 (0x2L): checked
        flag 2 (0x4L): interrogation
        flag 3 (0x8L): null
        flag 4 (0x10L): interrogation.showTypeTip() is false
        flag 5 (0x20L): interrogation.showTypeTip() is true
    flag mapping end*/
}
