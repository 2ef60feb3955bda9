/*
 * Binds a custom alert dialog layout to nine variables: title, content, tip text, the two button
 * labels and their click listeners, a corner radius and a cancel-visibility switch. Each setter
 * stores its value, sets its own bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and writes only the views whose masks match.
 * Bit 0x200 stands for "rebind everything" and is part of every mask. Empty or null title and tip
 * text hide their views, and showCancel shows or hides a group of views.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class DialogAlertCustomBindingImpl extends DialogAlertCustomBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expression are listed here with their slot in the
        // bindings array. That lets mapBindings place the two divider views at slots 7 and 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.option_line, 8);
    }
    /**
     * Root layout at slot 0; it receives the rounded-corner crop driven by radius.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Group at slot 6 whose visibility follows showCancel.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group mboundView6;

    public DialogAlertCustomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 9 slots, indexes 0 to 8. The
        // next constructor reads views back out of it by those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogAlertCustomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the view's tag once mapBindings has resolved the view into its field.
        this.buttonCancel.setTag(null);
        this.buttonConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.mboundView6.setTag(null);
        this.tvContent.setTag(null);
        this.tvTip.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces the first binding pass to write every view, not only the ones whose setters were
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with 0x200. Every mask in
                // executeBindings includes 0x200, so the next pass rewrites all views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads mDirtyFlags under the same lock the setters and executeBindings use. Any set bit,
        // including the full-rebind bit, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter. An unknown id returns false and changes
        // nothing. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (12 == variableId) {
            setContent((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setConfirmListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setCancelListener((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setDesc((java.lang.String) variable);
        }
        else if (58 == variableId) {
            // setRadius takes a primitive float, so the Float is unboxed here and must not be
            // null.
            setRadius((java.lang.Float) variable);
        }
        else if (10 == variableId) {
            setConfirm((java.lang.String) variable);
        }
        else if (78 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (66 == variableId) {
            // Unboxed to a primitive boolean, so the value must not be null.
            setShowCancel((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setCancel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable java.lang.String Content) {
        // Each setter follows one pattern: store the field, OR its own bit under the lock, report
        // the change under the same id setVariable matched, then request a rebind. Views change
        // only when executeBindings runs.
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setConfirmListener(@Nullable android.view.View.OnClickListener ConfirmListener) {
        this.mConfirmListener = ConfirmListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCancelListener(@Nullable android.view.View.OnClickListener CancelListener) {
        this.mCancelListener = CancelListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setDesc(@Nullable java.lang.String Desc) {
        this.mDesc = Desc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setRadius(float Radius) {
        // Radius uses bit 0x10, which only the root crop mask 0x210 checks.
        this.mRadius = Radius;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setConfirm(@Nullable java.lang.String Confirm) {
        this.mConfirm = Confirm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setShowCancel(boolean ShowCancel) {
        this.mShowCancel = ShowCancel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setCancel(@Nullable java.lang.String Cancel) {
        this.mCancel = Cancel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside one lock means a setter that runs during this pass
        // sets a fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so one pass works from a consistent set of values.
        java.lang.String content = mContent;
        android.view.View.OnClickListener confirmListener = mConfirmListener;
        android.view.View.OnClickListener cancelListener = mCancelListener;
        java.lang.String desc = mDesc;
        float radius = mRadius;
        java.lang.String confirm = mConfirm;
        java.lang.String title = mTitle;
        boolean showCancel = mShowCancel;
        java.lang.String cancel = mCancel;

        int tvTipJavaLangStringVisibility1 = 0;
        int mboundView6AndroidViewVisibility = 0;
        int tvTipJavaLangStringVisibility = 0;
        int tvTitleAndroidViewVisibility = 0;
        int mboundView6AndroidViewVisibility1 = 0;
        int tvTitleAndroidViewVisibility1 = 0;
        boolean tvTipJavaLangStringLengthInt0 = false;
        boolean tvTitleJavaLangStringLengthInt0 = false;
        int tvTitleJavaLangStringLengthInt01 = 0;
        int tvTipJavaLangStringLengthInt01 = 0;

        // Tip visibility is computed only when desc changed (0x8) or a full rebind is due. A null
        // desc leaves the length at 0, so null and "" both give GONE, while "ok" has length 2 and
        // gives VISIBLE.
        if ((dirtyFlags & 0x208L) != 0) {

                if (desc != null) {
                    // read desc.length()
                    tvTipJavaLangStringLengthInt01 = desc.length();
                }


                // read desc.length() == 0
                tvTipJavaLangStringLengthInt0 = (tvTipJavaLangStringLengthInt01) == (0);
            if((dirtyFlags & 0x208L) != 0) {
                if(tvTipJavaLangStringLengthInt0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read desc.length() == 0 ? View.GONE : View.VISIBLE
                tvTipJavaLangStringVisibility1 = ((tvTipJavaLangStringLengthInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }


        // showCancel true gives VISIBLE for the group and false gives GONE.
        if ((dirtyFlags & 0x280L) != 0) {
            if((dirtyFlags & 0x280L) != 0) {
                if(showCancel) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read showCancel ? View.VISIBLE : View.GONE
                mboundView6AndroidViewVisibility1 = ((showCancel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same rule as desc: a null or empty title hides tvTitle, and any non-empty title shows
        // it.
        if ((dirtyFlags & 0x240L) != 0) {

                if (title != null) {
                    // read title.length()
                    tvTitleJavaLangStringLengthInt01 = title.length();
                }


                // read title.length() == 0
                tvTitleJavaLangStringLengthInt0 = (tvTitleJavaLangStringLengthInt01) == (0);
            if((dirtyFlags & 0x240L) != 0) {
                if(tvTitleJavaLangStringLengthInt0) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read title.length() == 0 ? View.GONE : View.VISIBLE
                tvTitleAndroidViewVisibility1 = ((tvTitleJavaLangStringLengthInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x208L) != 0) {

                // read desc.length() == 0 ? View.GONE : View.VISIBLE
                tvTipJavaLangStringVisibility = tvTipJavaLangStringVisibility1;
        }
        if ((dirtyFlags & 0x280L) != 0) {

                // read showCancel ? View.VISIBLE : View.GONE
                mboundView6AndroidViewVisibility = mboundView6AndroidViewVisibility1;
        }
        if ((dirtyFlags & 0x240L) != 0) {

                // read title.length() == 0 ? View.GONE : View.VISIBLE
                tvTitleAndroidViewVisibility = tvTitleAndroidViewVisibility1;
        }
        // Each mask pairs one variable bit with 0x200. For example, setCancel sets 0x100, which
        // matches 0x300 but not 0x204, so only the cancel label is rewritten and its listener is
        // left as is.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonCancel, cancel);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            this.buttonCancel.setOnClickListener(cancelListener);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonConfirm, confirm);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            this.buttonConfirm.setOnClickListener(confirmListener);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            // The radius is applied to the root through the project's adapter on every radius
            // change or full rebind.
            com.kw13.app.binding.ViewAttrAdapter.setRoundRectCrop(this.mboundView0, radius);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            this.mboundView6.setVisibility(mboundView6AndroidViewVisibility);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, content);
        }
        // Tip text and visibility are written together, so an empty desc both clears the text and
        // hides the view.
        if ((dirtyFlags & 0x208L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, desc);
            this.tvTip.setVisibility(tvTipJavaLangStringVisibility);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            // Title text and visibility come from the same title value and are updated in the same
            // pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            this.tvTitle.setVisibility(tvTitleAndroidViewVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): confirmListener
        flag 2 (0x4L): cancelListener
        flag 3 (0x8L): desc
        flag 4 (0x10L): radius
        flag 5 (0x20L): confirm
        flag 6 (0x40L): title
        flag 7 (0x80L): showCancel
        flag 8 (0x100L): cancel
        flag 9 (0x200L): null
        flag 10 (0x400L): showCancel ? View.VISIBLE : View.GONE
        flag 11 (0x800L): showCancel ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): desc.length() == 0 ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): desc.length() == 0 ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): title.length() == 0 ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): title.length() == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
