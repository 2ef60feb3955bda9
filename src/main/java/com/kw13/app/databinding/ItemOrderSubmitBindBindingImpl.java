/*
 * Binds one submitted-order row to a SubmitItemVM. setItemData stores the item, sets dirty bit 0x1
 * and requests a rebind. executeBindings later reads every display value from the item and pushes
 * text, visibility, the avatar and a nested sub-order list into the row's views. Bit 0x2, set by
 * invalidateAll from the constructor, additionally attaches the nine click and long-click
 * listeners. Each listener carries a source id that comes back through _internalCallbackOnClick or
 * _internalCallbackOnLongClick, which forward to the item's action methods only while an item is
 * set. The shared dirty-flag word is guarded by synchronized(this).
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

/**
 * Implements both listener interfaces so that every wrapped listener created in the constructor
 * calls back into this one object, which tells the click sources apart by the integer id each
 * wrapper was built with.
 */
public class ItemOrderSubmitBindBindingImpl extends ItemOrderSubmitBindBinding implements com.kw13.app.generated.callback.OnClickListener.Listener, com.kw13.app.generated.callback.OnLongClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that carry no binding expression get fixed slots 23 to 28 at the end of the
        // bindings array, so mapBindings can place them by id; the first id here comes from a
        // different R class than the other five.
        sViewsWithIds.put(com.kw13.app.appmt.R.id.patient_show, 23);
        sViewsWithIds.put(R.id.line_1, 24);
        sViewsWithIds.put(R.id.llyNumberArea, 25);
        sViewsWithIds.put(R.id.llySymptomArea, 26);
        sViewsWithIds.put(R.id.llyMedicineArea, 27);
        sViewsWithIds.put(R.id.llyPriceArea, 28);
    }
    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.TextView mboundView11;
    @NonNull
    public final android.widget.TextView mboundView12;
    @NonNull
    public final android.widget.TextView mboundView13;
    @NonNull
    public final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback17;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback15;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    @Nullable
    public final android.view.View.OnLongClickListener mCallback10;

    public ItemOrderSubmitBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the bindings array size: slots 0 to 22 hold views found by their binding tags, and
        // 23 to 28 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public ItemOrderSubmitBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the base constructor's parameters expect, not in index
        // order. The 0 declares no observed fields, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[24]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (com.zenlenix.widget.WholeShowRV) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            );
        // Clearing each tag removes the layout tag that mapBindings used to locate the view, so
        // the view's tag is free for other use.
        this.againBtn.setTag(null);
        this.avatarShow.setTag(null);
        this.cancelBtn.setTag(null);
        this.deleteBtn.setTag(null);
        this.layoutSub.setTag(null);
        this.llyLogisticsArea.setTag(null);
        this.logisticsShow.setTag(null);
        // Slots 0, 1 and 3 to 6 are kept in fields of this class. Note that mboundView11 is slot
        // 3, mboundView12 slot 4, mboundView13 slot 5 and mboundView2 slot 6.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[3];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[4];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[5];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[6];
        this.mboundView2.setTag(null);
        this.medicineShow.setTag(null);
        this.numberShow.setTag(null);
        this.priceShow.setTag(null);
        this.rvSubOrder.setTag(null);
        this.sendPatientBtn.setTag(null);
        this.serviceBtn.setTag(null);
        this.stateShow.setTag(null);
        this.submitDateShow.setTag(null);
        this.symptom.setTag(null);
        this.viewLogisticsBtn.setTag(null);
        // Links the root view to this binding, so code holding only the row view can look the
        // binding up again.
        setRootTag(root);
        // listeners
        mCallback11 = new com.kw13.app.generated.callback.OnClickListener(this, 7);
        // Source ids as wired in executeBindings: 1 row click, 2 row long click, 3 avatar, 4
        // delete, 5 cancel, 6 service, 7 send to patient, 8 view logistics, 9 again.
        mCallback7 = new com.kw13.app.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.kw13.app.generated.callback.OnClickListener(this, 8);
        mCallback13 = new com.kw13.app.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.kw13.app.generated.callback.OnClickListener(this, 9);
        mCallback15 = new com.kw13.app.generated.callback.OnClickListener(this, 5);
        mCallback5 = new com.kw13.app.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.kw13.app.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.kw13.app.generated.callback.OnLongClickListener(this, 2);
        // Must come after the listener fields are set. The full pass it schedules attaches these
        // listeners, and with a null item it binds empty defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, replacing the initial -1 with 0x2. Because every
                // value block in executeBindings tests mask 0x3, this single bit redraws values as
                // well as attaching listeners.
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the views change on the next binding pass, not during
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings copies and zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 is the id that setItemData also reports through notifyPropertyChanged. Any other id
        // returns false so the caller knows the variable was not taken. A non-null value of
        // another type fails the cast with ClassCastException.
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
        // Null is accepted here. executeBindings then leaves every value at its default: null
        // text, false flags and a null sub-order list.
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change before the rebind is scheduled.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local, so one pass binds values from a single item even if
        // setItemData runs meanwhile.
        com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;
        java.lang.String itemDataMedicineShow = null;
        boolean itemDataGetTypeShow = false;
        java.lang.String itemDataLogisticsInfo = null;
        java.lang.String itemDataSymptom = null;
        boolean itemDataIsShowPayUrl = false;
        boolean itemDataIsShowMainLogistics = false;
        com.kw13.app.model.response.GetPrescriptions2.PrescriptionOrderBean itemDataBean = null;
        int itemDataTypeShowInt08 = 0;
        java.lang.String itemDataSubmitType = null;
        boolean itemDataIsShowViewLogisticsbtn = false;
        java.lang.String itemDataTimeShow = null;
        boolean itemDataIsCancel = false;
        java.lang.String itemDataBeanAvatar = null;
        boolean itemDataIsShowCancelOrder = false;
        java.util.List itemDataSubOrderList = null;
        java.lang.String itemDataPatientAge = null;
        java.lang.String itemDataPatientName = null;
        java.lang.String itemDataTotalPriceShort = null;
        java.lang.String itemDataOrderNumberShow = null;
        java.lang.String itemDataStateText = null;
        java.lang.String itemDataPatientSex = null;

        // 0x3 covers both a new item (0x1) and a full invalidation (0x2). For example, after the
        // constructor the flags are 0x2, so this block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, every getter below is skipped and the defaults declared above are
                // bound instead.
                if (itemData != null) {
                    // read itemData.getTypeShow()
                    itemDataGetTypeShow = itemData.getTypeShow();
                    // read itemData.logisticsInfo
                    itemDataLogisticsInfo = itemData.getLogisticsInfo();
                    // read itemData.symptom
                    itemDataSymptom = itemData.getSymptom();
                    // read itemData.showPayUrl
                    itemDataIsShowPayUrl = itemData.isShowPayUrl();
                    // read itemData.showMainLogistics
                    itemDataIsShowMainLogistics = itemData.isShowMainLogistics();
                    // read itemData.bean
                    itemDataBean = itemData.getBean();
                    // read itemData.submitType
                    itemDataSubmitType = itemData.getSubmitType();
                    // read itemData.medicineShow
                    itemDataMedicineShow = itemData.getMedicineShow();
                    // read itemData.showViewLogisticsbtn
                    itemDataIsShowViewLogisticsbtn = itemData.isShowViewLogisticsbtn();
                    // read itemData.timeShow
                    itemDataTimeShow = itemData.getTimeShow();
                    // read itemData.cancel
                    itemDataIsCancel = itemData.isCancel();
                    // read itemData.showCancelOrder
                    itemDataIsShowCancelOrder = itemData.isShowCancelOrder();
                    // read itemData.subOrderList
                    itemDataSubOrderList = itemData.getSubOrderList();
                    // read itemData.patientAge
                    itemDataPatientAge = itemData.getPatientAge();
                    // read itemData.patientName
                    itemDataPatientName = itemData.getPatientName();
                    // read itemData.totalPriceShort
                    itemDataTotalPriceShort = itemData.getTotalPriceShort();
                    // read itemData.orderNumberShow
                    itemDataOrderNumberShow = itemData.getOrderNumberShow();
                    // read itemData.stateText
                    itemDataStateText = itemData.getStateText();
                    // read itemData.patientSex
                    itemDataPatientSex = itemData.getPatientSex();
                }
            // Bits 0x4 and 0x8 record which branch getTypeShow took; they are set only on the
            // local copy and are never written back to mDirtyFlags.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDataGetTypeShow) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


                // read itemData.getTypeShow() ? 0 : 8
                itemDataTypeShowInt08 = itemDataGetTypeShow ? 0 : 8;

                // The avatar is read only when the item has a bean. Otherwise it stays null, and
                // the null is passed on to loadImage.
                if (itemDataBean != null) {
                    // read itemData.bean.avatar;
                    itemDataBeanAvatar = itemDataBean.avatar;
                }
        }

        // Only a full invalidation reattaches listeners. A later setItemData sets only 0x1 and
        // leaves them in place, which is enough because each listener reads mItemData when it
        // fires.
        if ((dirtyFlags & 0x2L) != 0) {

            this.againBtn.setOnClickListener(mCallback9);
            this.avatarShow.setOnClickListener(mCallback7);
            this.cancelBtn.setOnClickListener(mCallback15);
            this.deleteBtn.setOnClickListener(mCallback5);
            this.mboundView1.setOnClickListener(mCallback13);
            // The row container takes both the click (id 1) and the long click (id 2).
            this.mboundView1.setOnLongClickListener(mCallback10);
            this.sendPatientBtn.setOnClickListener(mCallback11);
            this.serviceBtn.setOnClickListener(mCallback14);
            this.viewLogisticsBtn.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the avatar string, the number 2, the ic_patient_default drawable and six
            // nulls to the app's image adapter.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.avatarShow, itemDataBeanAvatar, 2, getDrawableFromResource(this.avatarShow, R.drawable.ic_patient_default), null, null, null, null, null);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.cancelBtn, itemDataIsShowCancelOrder);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.deleteBtn, itemDataIsCancel);
            // The sub-order block's visibility follows CheckUtils.isAvailable on the list, while
            // the same list feeds rvSubOrder below.
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.layoutSub, com.zenlenix.utils.lang.CheckUtils.isAvailable(itemDataSubOrderList));
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.llyLogisticsArea, itemDataIsShowMainLogistics);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logisticsShow, itemDataLogisticsInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, itemDataPatientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, itemDataPatientSex);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, itemDataPatientAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataSubmitType);
            // The Android constants are used here: 0 is View.VISIBLE and 8 is View.GONE. When
            // getTypeShow is false, the value 8 removes the submit-type label from the layout.
            this.mboundView2.setVisibility(itemDataTypeShowInt08);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medicineShow, itemDataMedicineShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberShow, itemDataOrderNumberShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceShow, itemDataTotalPriceShort);
            // Each sub-order entry is rendered with the item_order_suborder_bind layout, the row
            // bound by ItemOrderSuborderBindBindingImpl.
            com.kw13.lib.databinding.adapter.AdapterProvider.setAdapterItems(this.rvSubOrder, null, R.layout.item_order_suborder_bind, itemDataSubOrderList, null, null);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.sendPatientBtn, itemDataIsShowPayUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateShow, itemDataStateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitDateShow, itemDataTimeShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.symptom, itemDataSymptom);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.viewLogisticsBtn, itemDataIsShowViewLogisticsbtn);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case re-reads mItemData at click time, so a click on a row whose item is null does
        // nothing. An id with no case is ignored.
        switch(sourceId) {
            // Id 7 is the send-to-patient button.
            case 7: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onSendToPatient();
                }
                break;
            }
            // Id 3 is the avatar image.
            case 3: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onIconClick();
                }
                break;
            }
            // Id 8 is the view-logistics button.
            case 8: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onViewLogistics();
                }
                break;
            }
            // Id 1 is a click on the whole row container.
            case 1: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onClick();
                }
                break;
            }
            // Id 9 is the again button.
            case 9: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onOpenAgain();
                }
                break;
            }
            // Id 5 is the cancel button.
            case 5: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onCancelOrder();
                }
                break;
            }
            // Id 4 is the delete button.
            case 4: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onDeleteOrder();
                }
                break;
            }
            // Id 6 is the service button.
            case 6: {
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {



                    itemData.onService();
                }
                break;
            }
        }
    }
    /**
     * The row container is the only long-click source, so sourceId is not checked. The result is
     * the item's onLongClick value, or false when no item is set, which tells Android the long
     * press was not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // itemData != null
        boolean itemDataJavaLangObjectNull = false;
        // itemData
        com.kw13.app.view.fragment.myorder.SubmitItemVM itemData = mItemData;
        // itemData.onLongClick()
        boolean itemDataOnLongClick = false;



        itemDataJavaLangObjectNull = (itemData) != (null);
        if (itemDataJavaLangObjectNull) {


            itemDataOnLongClick = itemData.onLongClick();
        }
        return itemDataOnLongClick;
    }
}
