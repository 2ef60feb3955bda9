/*
 * Gives typed access to the item_order_suborder_bind row. It exposes eight views with ids: three
 * area containers and five display texts. It also holds one bindable SubmitItemVM, the same type
 * the outer order row binds. The subclass's setItemData stores the view-model and its binding pass
 * fills the views, while getItemData only returns what was last stored. Overloads without a
 * component fill in DataBindingUtil's default component and hand off, all ending in the library
 * call for R.layout.item_order_suborder_bind.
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
 * Base type for item_order_suborder_bind. It holds the views with ids and the bindable variables, and the
 * subclass supplies the setters.
 */
public abstract class ItemOrderSuborderBindBinding extends ViewDataBinding {

    /**
     * The three lly containers can be hidden as a whole, so a missing value can drop its whole
     * area instead of showing an empty text.
     */
    @NonNull
    public final android.widget.LinearLayout llyLogisticsArea;

    @NonNull
    public final android.widget.LinearLayout llyMedicineArea;

    @NonNull
    public final android.widget.LinearLayout llyNumberArea;

    /**
     * The text fields are non-null and fixed after construction; they mirror same-named views in
     * the outer order row, minus the symptom, date and button views.
     */
    @NonNull
    public final android.widget.TextView logisticsShow;

    @NonNull
    public final android.widget.TextView medicineShow;

    @NonNull
    public final android.widget.TextView numberShow;

    @NonNull
    public final android.widget.TextView priceShow;

    @NonNull
    public final android.widget.TextView stateShow;

    /**
     * Null until setItemData stores a view-model; the getter returns it unchanged.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.view.fragment.myorder.SubmitItemVM mItemData;

    /**
     * Views arrive in this order: three LinearLayouts, then five TextViews. Swapping two of the
     * same type compiles but misroutes the fields.
     */
    public ItemOrderSuborderBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout llyLogisticsArea,
        android.widget.LinearLayout llyMedicineArea,
        android.widget.LinearLayout llyNumberArea,
        android.widget.TextView logisticsShow,
        android.widget.TextView medicineShow,
        android.widget.TextView numberShow,
        android.widget.TextView priceShow,
        android.widget.TextView stateShow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llyLogisticsArea = llyLogisticsArea;
        this.llyMedicineArea = llyMedicineArea;
        this.llyNumberArea = llyNumberArea;
        this.logisticsShow = logisticsShow;
        this.medicineShow = medicineShow;
        this.numberShow = numberShow;
        this.priceShow = priceShow;
        this.stateShow = stateShow;
    }

    public abstract void setItemData(@Nullable com.kw13.app.view.fragment.myorder.SubmitItemVM itemData);

    @Nullable
    public com.kw13.app.view.fragment.myorder.SubmitItemVM getItemData() {
        return mItemData;
    }

    @NonNull
    public static ItemOrderSuborderBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the row to root; with false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderSuborderBindBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the row's root layout_ attributes are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOrderSuborderBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemOrderSuborderBindBinding>inflateInternal(inflater, R.layout.item_order_suborder_bind, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemOrderSuborderBindBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemOrderSuborderBindBinding>inflateInternal(inflater, R.layout.item_order_suborder_bind, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_order_suborder_bind; the default component is
     * filled in here.
     */
    public static ItemOrderSuborderBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOrderSuborderBindBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemOrderSuborderBindBinding)bind(component, view, R.layout.item_order_suborder_bind);
    }
}
