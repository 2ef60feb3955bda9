/*
 * Binds one patient-info object to a patient card showing name, sex, age, height, weight, history,
 * extra notes and update time. setInfo stores the object, sets dirty bit 0x1 and requests a
 * rebind. invalidateAll sets bit 0x2, so the first pass writes every view even before any info is
 * supplied. executeBindings takes and clears mDirtyFlags under the lock, then reads each info
 * field once. It formats height, weight and time through string resources and hides the history,
 * extra, height and weight rows when their values are missing.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class ItemInterrogationPatientInfoBindingImpl extends ItemInterrogationPatientInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by tag, and each id maps to its slot in the
        // 17-entry bindings array: patientTitle goes to 13, the info area to 14 and the two
        // guidelines to 15 and 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.patientTitle, 13);
        sViewsWithIds.put(R.id.llyPatientInfoArea, 14);
        sViewsWithIds.put(R.id.guide_line_left, 15);
        sViewsWithIds.put(R.id.guide_line_right, 16);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView historyText;
    @NonNull
    public final android.widget.LinearLayout extraArea;
    @NonNull
    public final android.widget.TextView extraText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView sexText;
    @NonNull
    public final android.widget.TextView ageText;
    @NonNull
    public final android.widget.LinearLayout heightArea;
    @NonNull
    public final android.widget.TextView heightText;
    @NonNull
    public final android.widget.LinearLayout weightArea;
    @NonNull
    public final android.widget.TextView weightText;

    public ItemInterrogationPatientInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills 17 slots. Slots 0 to 12 are the tagged views
        // and slots 13 to 16 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ItemInterrogationPatientInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the position the superclass constructor expects. A wrong index
        // either throws ClassCastException or silently binds the wrong view of the same type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the marker tag that mapBindings used to locate this view, leaving getTag free for
        // other use. Each bound view below gets the same treatment.
        this.llyHistoryIllnessArea.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.historyText = (android.widget.TextView) bindings[10];
        this.historyText.setTag(null);
        this.extraArea = (android.widget.LinearLayout) bindings[11];
        this.extraArea.setTag(null);
        this.extraText = (android.widget.TextView) bindings[12];
        this.extraText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.sexText = (android.widget.TextView) bindings[3];
        this.sexText.setTag(null);
        this.ageText = (android.widget.TextView) bindings[4];
        this.ageText.setTag(null);
        this.heightArea = (android.widget.LinearLayout) bindings[5];
        this.heightArea.setTag(null);
        this.heightText = (android.widget.TextView) bindings[6];
        this.heightText.setTag(null);
        this.weightArea = (android.widget.LinearLayout) bindings[7];
        this.weightArea.setTag(null);
        this.weightText = (android.widget.TextView) bindings[8];
        this.weightText.setTag(null);
        this.tvUpdateTime.setTag(null);
        // Attaches this binding to the root so it can be found from the view later.
        setRootTag(root);
        // This runs last because executeBindings dereferences every view field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending bits rather than OR-ing them. That is enough,
                // because the 0x3 mask in executeBindings treats a forced pass and a new info
                // value the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. The read shares the lock used by setInfo and
            // executeBindings, so it never sees a half-updated value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33 (info) is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (33 == variableId) {
            setInfo((com.kw13.lib.model.inquiry.InquiryDetailsBean.PatientInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.kw13.lib.model.inquiry.InquiryDetailsBean.PatientInfo Info) {
        // A null info is allowed: the next pass writes null texts and hides the history and extra
        // rows.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified of property 33 before the rebind is scheduled, and the views
        // update later in executeBindings.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field-change callbacks never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setInfo that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoAgeShow = null;
        java.lang.String infoExtra = null;
        java.lang.String weightTextAndroidStringInterrogationPatientInfoWeightWeightTextGetContextObjectWeight = null;
        java.lang.String infoWeight = null;
        // mInfo is read once into a local, so a concurrent setInfo cannot mix fields from two
        // objects within one pass.
        com.kw13.lib.model.inquiry.InquiryDetailsBean.PatientInfo info = mInfo;
        int llModel2Visibility = 0;
        int llModel3VisibilityColorGray6RboolFalse = 0;
        java.lang.String heightTextAndroidStringInterrogationPatientInfoHeightHeightTextGetContextObjectHeight = null;
        java.lang.String infoHeight = null;
        int llModel3Visibility = 0;
        int heightAreaVisibility = 0;
        boolean infoExtraIsEmpty = false;
        java.lang.String tvUpdateTimeAndroidStringInterrogationPatientTimeFormatTvUpdateTimeGetContextObjectUpdatedAt = null;
        java.lang.String infoUpdated_at = null;
        java.lang.String infoSex = null;
        java.lang.String infoSexSexTextGetEmptyColorGray6 = null;
        java.lang.String infoName = null;
        boolean infoHistoryIsEmpty = false;
        java.lang.String infoHistory = null;

        // 0x3 covers both "info changed" (0x1) and "full invalidate" (0x2). Either one recomputes
        // every value below.
        if ((dirtyFlags & 0x3L) != 0) {



                // When info is null, every string stays null, yet the resource formatting below
                // still runs with a null argument.
                if (info != null) {
                    // read info.ageShow
                    infoAgeShow = info.getAgeShow();
                    // read info.extra
                    infoExtra = info.extra;
                    // read info.weight
                    infoWeight = info.weight;
                    // read info.history
                    infoHistory = info.getHistory();
                    // read info.updated_at
                    infoUpdated_at = info.updated_at;
                    // read info.sex
                    infoSex = info.sex;
                    // read info.name
                    infoName = info.name;
                    // read info.height
                    infoHeight = info.height;
                }


                // read info.extra == null
                infoExtraIsEmpty = (infoExtra) == null;
                // read @string/interrogation_patient_info_weight with info.weight
                weightTextAndroidStringInterrogationPatientInfoWeightWeightTextGetContextObjectWeight = weightText.getResources().getString(R.string.interrogation_patient_info_weight, infoWeight);
                // read info.history == null
                infoHistoryIsEmpty = (infoHistory) == null;
                // read @string/interrogation_patient_time_format with info.updated_at
                tvUpdateTimeAndroidStringInterrogationPatientTimeFormatTvUpdateTimeGetContextObjectUpdatedAt = tvUpdateTime.getResources().getString(R.string.interrogation_patient_time_format, infoUpdated_at);
                // read StringConverter.getSexZH(info.sex)
                infoSexSexTextGetEmptyColorGray6 = com.kw13.lib.utils.StringConverter.getSexZH(infoSex);
                // read @string/interrogation_patient_info_height with info.height
                heightTextAndroidStringInterrogationPatientInfoHeightHeightTextGetContextObjectHeight = heightText.getResources().getString(R.string.interrogation_patient_info_height, infoHeight);
            // This records which side of the extra == null test was taken in the local flags only
            // (0x80 for null, 0x40 for not null), following the flag table at the end of the
            // class.
            if((dirtyFlags & 0x3L) != 0) {
                // Only null hides the extra row, as 8 (View.GONE). An empty string still shows it
                // (0, View.VISIBLE), unlike height and weight, which test length.
                if(infoExtraIsEmpty) {
                        dirtyFlags |= 0x80L;
                    // read info.extra == null ? View.GONE : View.VISIBLE
                    llModel3VisibilityColorGray6RboolFalse = (infoExtraIsEmpty) ? (8) : (0);
                }
                else {
                        dirtyFlags |= 0x40L;
                    // read info.extra == null ? View.GONE : View.VISIBLE
                    llModel3VisibilityColorGray6RboolFalse = (infoExtraIsEmpty) ? (8) : (0);
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // The history row follows the same null-only rule. For example, history "" leaves
                // the row visible with empty text, while null sets 0x8 and visibility 8.
                if(infoHistoryIsEmpty) {
                        dirtyFlags |= 0x8L;
                    // read info.history == null ? View.GONE : View.VISIBLE
                    llModel2Visibility = (infoHistoryIsEmpty) ? (8) : (0);
                }
                else {
                        dirtyFlags |= 0x4L;
                    // read info.history == null ? View.GONE : View.VISIBLE
                    llModel2Visibility = (infoHistoryIsEmpty) ? (8) : (0);
                }
            }


            // read info.weight.length()
            int infoWeightLength = infoWeight != null ? infoWeight.length() : 0;
            // read info.height.length()
            int infoHeightLength = infoHeight != null ? infoHeight.length() : 0;


            // read info.weight.length() == 0
            boolean infoWeightLengthIsZero = (infoWeightLength) == (0);
            // read info.height.length() == 0
            boolean infoHeightLengthIsZero = (infoHeightLength) == (0);
            // Weight is hidden for both null and "", because a null weight is treated as length 0.
            // For example, weight "" has length 0, which sets 0x20 and gives llModel3Visibility 8.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoWeightLengthIsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Height uses the same length test. For example, height "170" has length 3, which
                // sets 0x100 and gives heightAreaVisibility 0.
                if(infoHeightLengthIsZero) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


            // read info.weight.length() == 0 ? View.GONE : View.VISIBLE
            llModel3Visibility = (infoWeightLengthIsZero) ? (8) : (0);
            // read info.height.length() == 0 ? View.GONE : View.VISIBLE
            heightAreaVisibility = (infoHeightLengthIsZero) ? (8) : (0);
        }

        // All values are computed before any view is touched, and views are written only when 0x1
        // or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.llyHistoryIllnessArea.setVisibility(llModel2Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.historyText, infoHistory);
            this.extraArea.setVisibility(llModel3VisibilityColorGray6RboolFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraText, infoExtra);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, infoName);
            // The sex text is whatever StringConverter.getSexZH returns for info.sex; the raw
            // value is never shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sexText, infoSexSexTextGetEmptyColorGray6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, infoAgeShow);
            this.heightArea.setVisibility(heightAreaVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heightText, heightTextAndroidStringInterrogationPatientInfoHeightHeightTextGetContextObjectHeight);
            // The weight row takes llModel3Visibility, which comes from the weight length test,
            // not from extra.
            this.weightArea.setVisibility(llModel3Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightText, weightTextAndroidStringInterrogationPatientInfoWeightWeightTextGetContextObjectWeight);
            // The update time is shown through the interrogation_patient_time_format resource with
            // info.updated_at as its argument.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdateTime, tvUpdateTimeAndroidStringInterrogationPatientTimeFormatTvUpdateTimeGetContextObjectUpdatedAt);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): info.history != null
        flag 3 (0x8L): info.history == null
        flag 4 (0x10L): info.weight.length() != 0
        flag 5 (0x20L): info.weight.length() == 0
        flag 6 (0x40L): info.extra != null
        flag 7 (0x80L): info.extra == null
        flag 8 (0x100L): info.height.length() != 0
        flag 9 (0x200L): info.height.length() == 0
    flag mapping end*/
}
