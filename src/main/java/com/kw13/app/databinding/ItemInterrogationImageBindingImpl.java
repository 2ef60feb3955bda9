/*
 * Shows an InquirySubQuestions: its title label goes to titleView, and its demo tip goes to
 * tipView. Both tipView and the inherited optionLayout are hidden when the question has no demo.
 * setData stores the value and sets bit 0x1, and invalidateAll sets 0x2. executeBindings clears
 * the bits under the lock, and because every check uses mask 0x3, either bit refreshes all three
 * views. The data object is not observed, so changes inside it show only after setData is called
 * again.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemInterrogationImageBindingImpl extends ItemInterrogationImageBinding  {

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
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView tipView;

    public ItemInterrogationImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 mapped views are: index 0 the root, 1 the title, 2 the tip and 3 the option
        // FlexboxLayout, which is handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemInterrogationImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.tipView = (android.widget.TextView) bindings[2];
        this.tipView.setTag(null);
        // The parent constructor has already assigned optionLayout, so its tag can be cleared
        // here.
        this.optionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; the 0x3 mask makes it act just like a new data
                // value.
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
        // data
        if (14 == variableId) {
            setData((com.kw13.lib.model.inquiry.InquirySubQuestions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.kw13.lib.model.inquiry.InquirySubQuestions Data) {
        this.mData = Data;
        synchronized(this) {
            // Marks the data as changed; the next executeBindings rewrites title, tip and both
            // visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
        com.kw13.lib.model.inquiry.InquirySubQuestions.ImageDemo dataDemo = null;
        java.lang.String dataTitleLabel = null;
        int dataDemoNullViewGONEViewVISIBLE = 0;
        java.lang.String dataDemoTip = null;
        boolean dataDemoNull = false;
        com.kw13.lib.model.inquiry.InquirySubQuestions data = mData;

        // A null data object leaves demo null, so dataDemoNull is true: the title is cleared, and
        // tip and options both become GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.titleLabel
                    dataTitleLabel = data.getTitleLabel();
                    // read data.demo
                    dataDemo = data.getDemo();
                }

                // The tip text is read only when a demo exists; otherwise it stays null while the
                // tip view is hidden.
                if (dataDemo != null) {
                    // read data.demo.tip
                    dataDemoTip = dataDemo.tip;
                }
                // read data.demo == null
                dataDemoNull = (dataDemo) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataDemoNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read data.demo == null ? View.GONE : View.VISIBLE
                dataDemoNullViewGONEViewVISIBLE = (dataDemoNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataTitleLabel);
            // tipView and optionLayout share one visibility value, so they are always shown or
            // hidden together.
            this.tipView.setVisibility(dataDemoNullViewGONEViewVISIBLE);
            this.optionLayout.setVisibility(dataDemoNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Sets the tip text after the visibility, under the same mask, so a hidden tip is
            // cleared to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipView, dataDemoTip);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
