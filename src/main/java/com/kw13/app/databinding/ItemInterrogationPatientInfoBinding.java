/*
 * Declares the views with ids in the patient info layout and the bindable PatientInfo value,
 * leaving setInfo to a subclass. Views come in through the constructor in a fixed order, two
 * Guidelines, two LinearLayouts, then two TextViews, and are stored in final fields. The static
 * inflate and bind methods resolve to item_interrogation_patient_info; the overloads without a
 * component supply DataBindingUtil's default one before delegating.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

/**
 * Base type for item_interrogation_patient_info. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemInterrogationPatientInfoBinding extends ViewDataBinding {

    /**
     * Guidelines only position other ConstraintLayout children and are not drawn.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideLineLeft;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideLineRight;

    @NonNull
    public final android.widget.LinearLayout llyHistoryIllnessArea;

    @NonNull
    public final android.widget.LinearLayout llyPatientInfoArea;

    @NonNull
    public final android.widget.TextView patientTitle;

    @NonNull
    public final android.widget.TextView tvUpdateTime;

    /**
     * Written by the subclass's setInfo and returned unchanged by getInfo; null until a value is
     * set.
     */
    @Nullable
    @Bindable
    protected com.kw13.lib.model.inquiry.InquiryDetailsBean.PatientInfo mInfo;

    /**
     * Each view must be passed in its matching position; the compiler cannot catch a swap between
     * same-typed neighbours such as the two Guidelines, the two LinearLayouts or the two
     * TextViews.
     */
    public ItemInterrogationPatientInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.Guideline guideLineLeft,
        androidx.constraintlayout.widget.Guideline guideLineRight,
        android.widget.LinearLayout llyHistoryIllnessArea,
        android.widget.LinearLayout llyPatientInfoArea,
        android.widget.TextView patientTitle,
        android.widget.TextView tvUpdateTime) {
        // _localFieldCount is how many observable fields the base class watches for changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideLineLeft = guideLineLeft;
        this.guideLineRight = guideLineRight;
        this.llyHistoryIllnessArea = llyHistoryIllnessArea;
        this.llyPatientInfoArea = llyPatientInfoArea;
        this.patientTitle = patientTitle;
        this.tvUpdateTime = tvUpdateTime;
    }

    public abstract void setInfo(@Nullable com.kw13.lib.model.inquiry.InquiryDetailsBean.PatientInfo info);

    @Nullable
    public com.kw13.lib.model.inquiry.InquiryDetailsBean.PatientInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemInterrogationPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterrogationPatientInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout params on the layout's root element are dropped and the
        // caller must attach the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientInfoBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_info, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemInterrogationPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemInterrogationPatientInfoBinding>inflateInternal(inflater, R.layout.item_interrogation_patient_info, null, false, component);
    }

    public static ItemInterrogationPatientInfoBinding bind(@NonNull View view) {
        // Expects view to be the root of an inflated item_interrogation_patient_info layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemInterrogationPatientInfoBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemInterrogationPatientInfoBinding)bind(component, view, R.layout.item_interrogation_patient_info);
    }
}
