/*
 * Binds one sub-order row, the layout that the parent order row renders for each entry of its
 * sub-order list, to a SubmitItemVM. setItemData stores the item, sets dirty bit 0x1 and requests
 * a rebind. executeBindings then pushes the sub-order number, state, medicine, price and logistics
 * text, plus the logistics area's visibility, into the views. Bit 0x2, from invalidateAll in the
 * constructor, also attaches one click and one long-click listener to the row container, and both
 * forward to the item only while it is not null.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class ItemOrderSuborderBindBindingImpl extends ItemOrderSuborderBindBinding implements com.kw13.app.generated.callback.OnClickListener.Listener, com.kw13.app.generated.callback.OnLongClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views carry no binding expression and get fixed slots 7 and 8 after the bound
        // slots 0 to 6.
        sViewsWithIds.put(R.id.llyNumberArea, 7);
        sViewsWithIds.put(R.id.llyMedicineArea, 8);
    }
    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnLongClickListener mCallback4;

    public ItemOrderSuborderBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array size, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemOrderSuborderBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the base constructor expects, and the 0 means no observed
        // fields are registered.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing each tag frees the view's tag after mapBindings has used it to find the view.
        this.llyLogisticsArea.setTag(null);
        this.logisticsShow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.medicineShow.setTag(null);
        this.numberShow.setTag(null);
        this.priceShow.setTag(null);
        this.stateShow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.kw13.app.generated.callback.OnClickListener(this, 1);
        // The row container uses id 1 for clicks and id 2 for long clicks.
        mCallback4 = new com.kw13.app.generated.callback.OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 so the first pass both binds values, since mask 0x3 includes 0x2,
                // and attaches the listeners.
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
        // 37 is the same id that setItemData reports. Other ids return false, and a value of the
        // wrong type fails the cast.
        if (37 == variableId) {
            setItemData((com.kw13.app.view.fragment.myorder.SubmitItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable com.kw13.app.view.fragment.myorder.SubmitItemVM ItemData) {
        // A null item is allowed and makes the next pass bind null text and a false visibility
        // flag.
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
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
            dirtyFlags = mDirtyFlags;
            // The flags are zeroed under the same lock the setters use, so changes made during
            // binding trigger another pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemDataMedicineShow = null;
        boolean itemDataIsShowSubLogistics = false;
        java.lang.String itemDataLogisticsInfo = null;
        // The item is read once into a local so that one pass uses a single item.
        com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;
        java.lang.String itemDataTotalPrice = null;
        java.lang.String itemDataSubOrderNumberShow = null;
        java.lang.String itemDataStateText = null;

        // Runs for a new item (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // Unlike the order row, this reads the sub-order number, totalPrice and
                // isShowSubLogistics.
                if (itemData != null) {
                    // read itemData.medicineShow
                    itemDataMedicineShow = itemData.getMedicineShow();
                    // read itemData.logisticsInfo
                    itemDataLogisticsInfo = itemData.getLogisticsInfo();
                    // read itemData.isShowSubLogistics
                    itemDataIsShowSubLogistics = itemData.isShowSubLogistics();
                    // read itemData.stateText
                    itemDataStateText = itemData.getStateText();
                    // read itemData.subOrderNumberShow
                    itemDataSubOrderNumberShow = itemData.getSubOrderNumberShow();
                    // read itemData.totalPrice
                    itemDataTotalPrice = itemData.getTotalPrice();
                }
        }
        // The values are bound in the same pass that read them, so a null item clears the text of
        // all five views.
        if ((dirtyFlags & 0x3L) != 0) {

            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.llyLogisticsArea, itemDataIsShowSubLogistics);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logisticsShow, itemDataLogisticsInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medicineShow, itemDataMedicineShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberShow, itemDataSubOrderNumberShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceShow, itemDataTotalPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateShow, itemDataStateText);
        }
        // Only a full invalidation attaches the listeners; setItemData alone leaves them in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
            this.mboundView0.setOnLongClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // itemData != null
        boolean itemDataJavaLangObjectNull = false;
        // itemData
        com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



        // sourceId is not checked because this row has a single click source. The item is re-read
        // at click time, so a null item makes the click a no-op.
        itemDataJavaLangObjectNull = (itemData) != (null);
        if (itemDataJavaLangObjectNull) {



            itemData.onClick();
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // itemData != null
        boolean itemDataJavaLangObjectNull = false;
        // itemData
        com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;
        // itemData.onLongClick()
        boolean itemDataOnLongClick = false;



        // Returns the item's onLongClick result, or false when no item is set, so the long press
        // is then left unconsumed.
        itemDataJavaLangObjectNull = (itemData) != (null);
        if (itemDataJavaLangObjectNull) {


            itemDataOnLongClick = itemData.onLongClick();
        }
        return itemDataOnLongClick;
    }
}
