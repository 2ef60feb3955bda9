/*
 * Fills an inquiry card: template name, formatted question count, type icon, an abbreviation tip
 * shown only when showTypeTip() is true, and an edit click listener; the root's corners are
 * rounded on a full refresh. Each setter stores its value, sets one dirty bit (0x1 for the
 * listener, 0x2 for the inquiry) and requests a rebind. executeBindings takes and clears the bits
 * under the lock and refreshes only the views tied to them. Neither variable is observed, so later
 * changes inside an Inquiry appear only after setInterrogation is called again.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class ItemInterrogationDoctorBindingImpl extends ItemInterrogationDoctorBinding  {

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
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemInterrogationDoctorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 mapped views are: index 0 the root, then 1 typeIcon, 2 name, 3 count, 4 edit and 5
        // typeTip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemInterrogationDoctorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.count.setTag(null);
        // Clears the tags that located each view once mapBindings has found it.
        this.edit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.typeIcon.setTag(null);
        this.typeTip.setTag(null);
        setRootTag(root);
        // Starts from a full refresh so the corner rounding, which only bit 0x4 triggers, is
        // applied once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside masks 0x5 and 0x6 as well as 0x4, so every branch of
                // executeBindings runs.
                mDirtyFlags = 0x4L;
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
        // editListener
        if (23 == variableId) {
            setEditListener((android.view.View.OnClickListener) variable);
        }
        // interrogation
        else if (34 == variableId) {
            setInterrogation((com.kw13.lib.model.inquiry.InquiryListBean.Inquiry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditListener(@Nullable android.view.View.OnClickListener EditListener) {
        // The listener is stored without updateRegistration, since nothing here observes it.
        this.mEditListener = EditListener;
        synchronized(this) {
            // 0x1 falls only inside mask 0x5, so a new listener rebinds the edit view and nothing
            // else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setInterrogation(@Nullable com.kw13.lib.model.inquiry.InquiryListBean.Inquiry Interrogation) {
        this.mInterrogation = Interrogation;
        synchronized(this) {
            // 0x2 falls inside mask 0x6 but not 0x4, so a new inquiry refreshes texts, icon and
            // tip but does not reapply the corner radius.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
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
            // Snapshotting and clearing under the lock lets setters running during binding queue
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener editListener = mEditListener;
        java.lang.String interrogationTplName = null;
        java.lang.String interrogationIcon = null;
        java.lang.String countResourcesGetStringRInterrogationInterrogationDoctorQuestionsCountFormatInterrogationQuestionsCount = null;
        boolean interrogationShowTypeTip = false;
        int interrogationShowTypeTipViewVISIBLEViewGONE = 0;
        com.kw13.lib.model.inquiry.InquiryListBean.Inquiry interrogation = mInterrogation;
        java.lang.String interrogationAbbr = null;
        int interrogationQuestionsCount = 0;

        // With a null inquiry, name, icon and abbreviation stay null, the tip is GONE, and the
        // count string is still formatted, using 0. Example: questions_count 12 fills the count
        // format resource with 12.
        if ((dirtyFlags & 0x6L) != 0) {
                if (interrogation != null) {
                    // read interrogation.tpl_name
                    interrogationTplName = interrogation.getTpl_name();
                    // read interrogation.icon
                    interrogationIcon = interrogation.icon;
                    // read interrogation.abbr
                    interrogationAbbr = interrogation.abbr;
                    // read interrogation.questions_count
                    interrogationQuestionsCount = interrogation.questions_count;
                    // read interrogation.showTypeTip()
                    interrogationShowTypeTip = interrogation.showTypeTip();
                }

                // read getString(R.string.interrogation_doctor_questions_count_format, interrogation.questions_count)
                countResourcesGetStringRInterrogationInterrogationDoctorQuestionsCountFormatInterrogationQuestionsCount = this.count.getResources().getString(R.string.interrogation_doctor_questions_count_format, interrogationQuestionsCount);
                if((dirtyFlags & 0x6L) != 0) {
                    if(interrogationShowTypeTip) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read interrogation.showTypeTip() ? View.VISIBLE : View.GONE
                interrogationShowTypeTipViewVISIBLEViewGONE = ((interrogationShowTypeTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null listener replaces any listener set earlier.
            this.edit.setOnClickListener(editListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.count, countResourcesGetStringRInterrogationInterrogationDoctorQuestionsCountFormatInterrogationQuestionsCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, interrogationTplName);
            // The default drawable ic_inquiry_default is resolved from resources on every inquiry
            // update and passed to loadImage together with the icon string.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.typeIcon, interrogationIcon, null, androidx.databinding.ViewDataBinding.getDrawableFromResource(typeIcon, R.drawable.ic_inquiry_default), null, null, null, (java.lang.Integer) 1, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeTip, interrogationAbbr);
            // GONE removes the tip from the layout when showTypeTip() is false or the inquiry is
            // null.
            this.typeTip.setVisibility(interrogationShowTypeTipViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // getDimension returns the radius_6 size in pixels as a float; this runs only on a
            // full refresh.
            com.kw13.app.binding.ViewAttrAdapter.setRoundRectCrop(this.rootLayout, this.rootLayout.getResources().getDimension(R.dimen.radius_6));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editListener
        flag 1 (0x2L): interrogation
        flag 2 (0x4L): null
    flag mapping end*/
}
