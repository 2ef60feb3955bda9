/*
 * Gives typed access to the item_order_submit_bind row. It exposes 23 views with ids: action
 * buttons, display texts, area containers, a divider and a nested list. It also holds one bindable
 * SubmitItemVM that the subclass's setItemData stores and its binding pass reads. Callers use the
 * view fields directly for anything the bound variable does not drive, such as listeners or
 * visibility. Overloads without a component fill in DataBindingUtil's default component and hand
 * off, ending in the library call for R.layout.item_order_submit_bind.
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
 * Base type for item_order_submit_bind. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemOrderSubmitBindBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and is non-null for the binding's
     * lifetime.
     */
    @NonNull
    public final android.widget.TextView againBtn;

    @NonNull
    public final android.widget.ImageView avatarShow;

    @NonNull
    public final android.widget.TextView cancelBtn;

    @NonNull
    public final android.widget.TextView deleteBtn;

    /**
     * layoutSub and rvSubOrder are the only containers here besides the lly areas; rvSubOrder
     * keeps its own widget type, so callers treat it as that type and not a plain RecyclerView.
     */
    @NonNull
    public final android.widget.LinearLayout layoutSub;

    /**
     * line1 is the only field typed as a plain View, so only View methods such as setVisibility
     * are available on it without a cast.
     */
    @NonNull
    public final android.view.View line1;

    /**
     * The five lly fields are area containers that callers can show or hide as a unit, apart from
     * the text inside them.
     */
    @NonNull
    public final android.widget.LinearLayout llyLogisticsArea;

    @NonNull
    public final android.widget.LinearLayout llyMedicineArea;

    @NonNull
    public final android.widget.LinearLayout llyNumberArea;

    @NonNull
    public final android.widget.LinearLayout llyPriceArea;

    @NonNull
    public final android.widget.LinearLayout llySymptomArea;

    @NonNull
    public final android.widget.TextView logisticsShow;

    @NonNull
    public final android.widget.TextView medicineShow;

    @NonNull
    public final android.widget.TextView numberShow;

    @NonNull
    public final android.widget.LinearLayout patientShow;

    @NonNull
    public final android.widget.TextView priceShow;

    @NonNull
    public final com.zenlenix.widget.WholeShowRV rvSubOrder;

    @NonNull
    public final android.widget.TextView sendPatientBtn;

    @NonNull
    public final android.widget.TextView serviceBtn;

    @NonNull
    public final android.widget.TextView stateShow;

    @NonNull
    public final android.widget.TextView submitDateShow;

    @NonNull
    public final android.widget.TextView symptom;

    @NonNull
    public final android.widget.TextView viewLogisticsBtn;

    /**
     * This is the same view-model type that ItemOrderSuborderBindBinding binds, so one
     * SubmitItemVM can feed either row. It stays null until setItemData runs.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.view.fragment.myorder.SubmitItemVM mItemData;

    /**
     * The 23 views must be passed in this exact order. Many share a type: 14 TextViews, 6
     * LinearLayouts and others. Swapping two of the same type compiles but points each field at
     * the other view.
     */
    public ItemOrderSubmitBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView againBtn,
        android.widget.ImageView avatarShow,
        android.widget.TextView cancelBtn,
        android.widget.TextView deleteBtn,
        android.widget.LinearLayout layoutSub,
        android.view.View line1,
        android.widget.LinearLayout llyLogisticsArea,
        android.widget.LinearLayout llyMedicineArea,
        android.widget.LinearLayout llyNumberArea,
        android.widget.LinearLayout llyPriceArea,
        android.widget.LinearLayout llySymptomArea,
        android.widget.TextView logisticsShow,
        android.widget.TextView medicineShow,
        android.widget.TextView numberShow,
        android.widget.LinearLayout patientShow,
        android.widget.TextView priceShow,
        com.zenlenix.widget.WholeShowRV rvSubOrder,
        android.widget.TextView sendPatientBtn,
        android.widget.TextView serviceBtn,
        android.widget.TextView stateShow,
        android.widget.TextView submitDateShow,
        android.widget.TextView symptom,
        android.widget.TextView viewLogisticsBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.againBtn = againBtn;
        this.avatarShow = avatarShow;
        this.cancelBtn = cancelBtn;
        this.deleteBtn = deleteBtn;
        this.layoutSub = layoutSub;
        this.line1 = line1;
        this.llyLogisticsArea = llyLogisticsArea;
        this.llyMedicineArea = llyMedicineArea;
        this.llyNumberArea = llyNumberArea;
        this.llyPriceArea = llyPriceArea;
        this.llySymptomArea = llySymptomArea;
        this.logisticsShow = logisticsShow;
        this.medicineShow = medicineShow;
        this.numberShow = numberShow;
        this.patientShow = patientShow;
        this.priceShow = priceShow;
        this.rvSubOrder = rvSubOrder;
        this.sendPatientBtn = sendPatientBtn;
        this.serviceBtn = serviceBtn;
        this.stateShow = stateShow;
        this.submitDateShow = submitDateShow;
        this.symptom = symptom;
        this.viewLogisticsBtn = viewLogisticsBtn;
    }

    /**
     * The subclass must store the value into mItemData, or getItemData will not reflect it.
     */
    public abstract void setItemData(@Nullable com.kw13.app.view.fragment.myorder.SubmitItemVM itemData);

    @Nullable
    public com.kw13.app.view.fragment.myorder.SubmitItemVM getItemData() {
        return mItemData;
    }

    @NonNull
    public static ItemOrderSubmitBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the row to root; false uses root only for layout parameters, the
        // usual choice for list rows.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderSubmitBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout_ attributes on the row's root element are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOrderSubmitBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemOrderSubmitBindBinding>inflateInternal(inflater, R.layout.item_order_submit_bind, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemOrderSubmitBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemOrderSubmitBindBinding>inflateInternal(inflater, R.layout.item_order_submit_bind, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_order_submit_bind; the default component is
     * filled in here.
     */
    public static ItemOrderSubmitBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderSubmitBindBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemOrderSubmitBindBinding)bind(component, view, R.layout.item_order_submit_bind);
    }
}
