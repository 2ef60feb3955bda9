/*
 * Binds one order list item's views to a SecreteItemVM: texts, button colors and backgrounds, and
 * click handlers. Setting the item, or a change in any of its five observed LiveData values, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * updates only the views tied to them. Bits 0x1 to 0x10 stand for LiveData registration slots 0 to
 * 4, 0x20 for the item itself and 0x40 for a full refresh that also attaches listeners. Clicks and
 * long clicks arrive through numbered callback objects, are routed by source id to the item's
 * methods, and do nothing while no item is set.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

/**
 * Implements both callback listener interfaces so this one binding can be the target of all six
 * callback objects, which tell themselves apart only by the source id passed back.
 */
public class ItemOrderSharedBindBindingImpl extends ItemOrderSharedBindBinding implements com.kw13.app.generated.callback.OnClickListener.Listener, com.kw13.app.generated.callback.OnLongClickListener.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry an id but no binding expression to their slots in the
        // bindings array; slots 14 to 19 follow the expression-bound views in slots 0 to 13, and
        // the array size of 20 covers all of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlyTitleArea, 14);
        sViewsWithIds.put(R.id.line_1, 15);
        sViewsWithIds.put(R.id.llyNumberArea, 16);
        sViewsWithIds.put(R.id.llyFunctionArea, 17);
        sViewsWithIds.put(R.id.llyPurchaseArea, 18);
        sViewsWithIds.put(R.id.llyPriceArea, 19);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout frameRoot;
    /**
     * Receives both the item's click listener and its long-click listener in executeBindings.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    /**
     * Each listener field wraps this binding with a source id: root click 1, root long click 2,
     * delete 3, third button 4, first button 5, second button 6. The _internalCallback methods
     * switch on these ids, so an id must stay in step with the case that handles it.
     */
    @Nullable
    public final android.view.View.OnClickListener firstBtnClickListener;
    @Nullable
    public final android.view.View.OnClickListener rootClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondBtnClickListener;
    @Nullable
    public final android.view.View.OnLongClickListener rootLongClickListener;
    @Nullable
    public final android.view.View.OnClickListener deleteBtnClickListener;
    @Nullable
    public final android.view.View.OnClickListener thirdBtnClickListener;

    public ItemOrderSharedBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 20-slot array using the layout's tags and
        // sViewsWithIds; this constructor only supplies that array to the one below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ItemOrderSharedBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the five cases in onFieldChange; the
        // cast views must follow the parameter order of the superclass constructor, so reordering
        // either side mismatches views.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag each bound view carried for mapBindings to find it, now that the view is
        // held in a field.
        this.deleteBtn.setTag(null);
        this.firstBtn.setTag(null);
        this.functionShow.setTag(null);
        this.homeTag.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.nameShow.setTag(null);
        this.numberShow.setTag(null);
        this.priceShow.setTag(null);
        this.purchaseShow.setTag(null);
        this.secondBtn.setTag(null);
        this.stateShow.setTag(null);
        this.submitDateShow.setTag(null);
        this.thirdBtn.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        firstBtnClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 5);
        rootClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 1);
        secondBtnClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 6);
        rootLongClickListener = new com.kw13.app.generated.callback.OnLongClickListener(this, 2);
        deleteBtnClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 3);
        thirdBtnClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 4);
        // Replaces the all-ones starting value of mDirtyFlags with just 0x40 and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 lies inside every mask executeBindings
                // tests (0x7f, 0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so a full refresh already
                // covers any bit it drops.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit set on another thread is not
            // missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 is the id this binding uses for itemData; any other id leaves everything unchanged
        // and returns false so the caller can tell the variable was not set here.
        if (37 == variableId) {
            setItemData((com.kw13.app.view.fragment.myorder.SecreteItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable com.kw13.app.view.fragment.myorder.SecreteItemVM ItemData) {
        // Setting 0x20 alone triggers every data block in executeBindings, since each mask from
        // 0x60 to 0x70 contains it; all LiveData are re-registered against the new item, but
        // listeners are not reattached because that needs 0x40.
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that variable 37 changed before the rebind is requested.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; slot n marks bit 1
        // << n, so slot 3 marks 0x8. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onPublishToHomepageBtnChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onAllowChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onBtnTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onStateChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onPublishChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onPublishToHomepageBtnChanged(androidx.lifecycle.LiveData<java.lang.String> PublishToHomepageBtn, int fieldId) {
        // Only fieldId 0 counts as a change of the LiveData's value; any other id returns false
        // and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the isAllow LiveData, marks bit 0x2, which drives the first button's colors and
     * background and the state text color.
     */
    private boolean onAllowChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Allow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the btnText LiveData, marks bit 0x4, which drives only the first button's text.
     */
    private boolean onBtnTextChanged(androidx.lifecycle.LiveData<java.lang.String> BtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the state LiveData, marks bit 0x8, which drives only the stateShow text.
     */
    private boolean onStateChanged(androidx.lifecycle.LiveData<java.lang.String> State, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the isPublish LiveData, marks bit 0x10, which drives homeTag visibility and the
     * third button's colors.
     */
    private boolean onPublishChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Publish, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside one lock means a change arriving during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start as null, false or 0. With no item every text is set to null and each
        // boolean takes its false branch, for example the green background on both buttons.
        com.kw13.app.model.response.GetPrescriptions2.PrescriptionOrderBean bean = null;
        java.lang.String nameShowItemDataBeanPrescriptionName = null;
        java.lang.String functionShowItemDataFunctionShow = null;
        androidx.lifecycle.LiveData<java.lang.String> publishToHomepageBtnLiveData = null;
        java.lang.String itemDataTotalPrice = null;
        java.lang.String itemDataOrderNumberShow = null;
        java.lang.String itemDataTimeShow = null;
        java.lang.String itemDataPurchaseShow = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> allowLiveData = null;
        java.lang.Boolean allowLiveDataValue = null;
        com.kw13.app.view.fragment.myorder.SecreteItemVM itemData = mItemData;
        androidx.lifecycle.LiveData<java.lang.Boolean> publishLiveData = null;
        java.lang.Boolean publishLiveDataValue = null;
        boolean allowLiveDataValueUnboxed = false;
        int stateShowTextColor = 0;
        java.lang.String PublishToHomepageBtnLiveDataGet = null;
        androidx.lifecycle.LiveData<java.lang.String> btnTextLiveData = null;
        android.graphics.drawable.Drawable firstBtnBackground = null;
        java.lang.String StateLiveDataGet = null;
        java.lang.String ItemDataBtnTextBtnTextLiveDataGet = null;
        androidx.lifecycle.LiveData<java.lang.String> stateLiveData = null;
        boolean publishLiveDataValueUnboxed = false;
        int thirdBtnTextColor = 0;
        android.graphics.drawable.Drawable thirdBtnBackground = null;
        int firstBtnTextColor = 0;

        // 0x7f is the union of all seven trigger bits; with none set, only the view updates below
        // are checked, and they all skip.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Runs only when the item is replaced or fully refreshed; these plain getters are
                // not observed, so changing them inside the same item does not update the views
                // until setItemData or invalidateAll.
                if ((dirtyFlags & 0x60L) != 0) {
                        if (itemData != null) {
                            // read itemData.totalPrice
                            itemDataTotalPrice = itemData.getTotalPrice();
                            // read itemData.bean
                            bean = itemData.getBean();
                            // read itemData.functionShow
                            functionShowItemDataFunctionShow = itemData.getFunctionShow();
                            // read itemData.timeShow
                            itemDataTimeShow = itemData.getTimeShow();
                            // read itemData.orderNumberShow
                            itemDataOrderNumberShow = itemData.getOrderNumberShow();
                            // read itemData.purchaseShow
                            itemDataPurchaseShow = itemData.getPurchaseShow();
                        }


                        // The name comes from the bean's prescription_name, so a null bean leaves
                        // nameShow with null text.
                        if ((dirtyFlags & 0x60L) != 0) {
                            if (bean != null) {
                                // read itemData.bean.prescriptionName
                                nameShowItemDataBeanPrescriptionName = bean.prescription_name;
                            }
                        }
                }
                // Mask 0x61 means slot 0 changed, the item was replaced or a full refresh was
                // asked for.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (itemData != null) {
                            // read itemData.publishToHomepageBtn
                            publishToHomepageBtnLiveData = itemData.getPublishToHomepageBtn();
                        }
                        // Moves the slot 0 observer onto the current item's LiveData, or removes
                        // it when null, so a replaced item's old LiveData stops marking this
                        // binding dirty; this happens before the value is read.
                        updateLiveDataRegistration(0, publishToHomepageBtnLiveData);


                        if (publishToHomepageBtnLiveData != null) {
                            // read itemData.publishToHomepageBtn.getValue()
                            PublishToHomepageBtnLiveDataGet = publishToHomepageBtnLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {



                        if (itemData != null) {
                            // read itemData.isAllow
                            allowLiveData = itemData.isAllow();
                        }
                        // Same swap for slot 1; a null LiveData or a null value unboxes to false
                        // below.
                        updateLiveDataRegistration(1, allowLiveData);


                        if (allowLiveData != null) {
                            // read itemData.isAllow.getValue()
                            allowLiveDataValue = allowLiveData.getValue();
                        }


                        // read safeUnbox(itemData.isAllow.getValue())
                        allowLiveDataValueUnboxed = safeUnbox(allowLiveDataValue);
                    if((dirtyFlags & 0x62L) != 0) {
                        if(allowLiveDataValueUnboxed) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read safeUnbox(itemData.isAllow.getValue()) ? @drawable/bg_circle_corner_stroke_gary_light_100dp : @drawable/bg_circle_corner_stroke_green_100dp
                        firstBtnBackground = allowLiveDataValueUnboxed ? getDrawableFromResource(firstBtn, R.drawable.bg_circle_corner_stroke_gary_light_100dp) : getDrawableFromResource(firstBtn, R.drawable.bg_circle_corner_stroke_green_100dp);


                        // read safeUnbox(itemData.isAllow.getValue()) ? @color/color_share_able : @color/color_share_unable
                        stateShowTextColor = allowLiveDataValueUnboxed ? getColorFromResource(stateShow, R.color.color_share_able) : getColorFromResource(stateShow, R.color.color_share_unable);


                        // read safeUnbox(itemData.isAllow.getValue()) ? @color/color_share_btn_unable : @color/color_share_able
                        firstBtnTextColor = allowLiveDataValueUnboxed ? getColorFromResource(firstBtn, R.color.color_share_btn_unable) : getColorFromResource(firstBtn, R.color.color_share_able);
                }


                // Mask 0x64 covers a btnText change, a new item or a full refresh.
                if ((dirtyFlags & 0x64L) != 0) {



                        if (itemData != null) {
                            // read itemData.btnText
                            btnTextLiveData = itemData.getBtnText();
                        }
                        updateLiveDataRegistration(2, btnTextLiveData);


                        if (btnTextLiveData != null) {
                            // read itemData.btnText.getValue()
                            ItemDataBtnTextBtnTextLiveDataGet = btnTextLiveData.getValue();
                        }
                }
                // Mask 0x68 covers a state change, a new item or a full refresh.
                if ((dirtyFlags & 0x68L) != 0) {



                        if (itemData != null) {
                            // read itemData.state
                            stateLiveData = itemData.getState();
                        }
                        updateLiveDataRegistration(3, stateLiveData);


                        if (stateLiveData != null) {
                            // read itemData.state.getValue()
                            StateLiveDataGet = stateLiveData.getValue();
                        }
                }
                // Mask 0x70 covers an isPublish change, a new item or a full refresh; a null
                // LiveData or null value unboxes to false.
                if ((dirtyFlags & 0x70L) != 0) {


                            if (itemData != null) {
                                // read itemData.isPublish
                                publishLiveData = itemData.isPublish();
                            }
                            updateLiveDataRegistration(4, publishLiveData);


                            if (publishLiveData != null) {
                                // read itemData.isPublish.getValue()
                                publishLiveDataValue = publishLiveData.getValue();
                            }


                            // read safeUnbox(itemData.isPublish.getValue())
                            publishLiveDataValueUnboxed = safeUnbox(publishLiveDataValue);
                    if((dirtyFlags & 0x70L) != 0) {
                        if(publishLiveDataValueUnboxed) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read safeUnbox(itemData.isPublish.getValue()) ? @drawable/bg_circle_corner_stroke_gary_light_100dp : @drawable/bg_circle_corner_stroke_green_100dp
                        thirdBtnBackground = publishLiveDataValueUnboxed ? getDrawableFromResource(thirdBtn, R.drawable.bg_circle_corner_stroke_gary_light_100dp) : getDrawableFromResource(thirdBtn, R.drawable.bg_circle_corner_stroke_green_100dp);


                        // read safeUnbox(itemData.isPublish.getValue()) ? @color/color_share_btn_unable : @color/color_share_able
                        thirdBtnTextColor = publishLiveDataValueUnboxed ? getColorFromResource(thirdBtn, R.color.color_share_btn_unable) : getColorFromResource(thirdBtn, R.color.color_share_able);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Attached only under 0x40, so at the first bind or after invalidateAll; setItemData
            // does not need to reattach them because each callback reads mItemData at click time.
            this.deleteBtn.setOnClickListener(deleteBtnClickListener);
            this.firstBtn.setOnClickListener(firstBtnClickListener);
            this.constraintRoot.setOnClickListener(rootClickListener);
            this.constraintRoot.setOnLongClickListener(rootLongClickListener);
            this.secondBtn.setOnClickListener(secondBtnClickListener);
            this.thirdBtn.setOnClickListener(thirdBtnClickListener);
        }
        // The first button's label follows btnText, and a null value is passed on as null text.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstBtn, ItemDataBtnTextBtnTextLiveDataGet);
        }
        // With isAllow true the first button gets the light stroke background and
        // color_share_btn_unable text, and stateShow gets color_share_able; with false or null it
        // gets the green stroke, color_share_able text, and stateShow gets color_share_unable.
        if ((dirtyFlags & 0x62L) != 0) {
            this.firstBtn.setTextColor(firstBtnTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.firstBtn, firstBtnBackground);
            this.stateShow.setTextColor(stateShowTextColor);
        }
        // Six plain texts read in the 0x60 block; they change only when that block ran in this
        // pass.
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.functionShow, functionShowItemDataFunctionShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameShow, nameShowItemDataBeanPrescriptionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberShow, itemDataOrderNumberShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceShow, itemDataTotalPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseShow, itemDataPurchaseShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitDateShow, itemDataTimeShow);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // homeTag's visibility takes the unboxed isPublish flag, so a null value counts as
            // false, as it does for the third button's colors set next.
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.homeTag, publishLiveDataValueUnboxed);
            this.thirdBtn.setTextColor(thirdBtnTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.thirdBtn, thirdBtnBackground);
        }
        // stateShow's text follows the state LiveData, while its color follows isAllow in the 0x62
        // block above.
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateShow, StateLiveDataGet);
        }
        // The third button's label follows the publishToHomepageBtn LiveData, set apart from its
        // colors, which follow isPublish.
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdBtn, PublishToHomepageBtnLiveDataGet);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemData != null
        boolean itemDataJavaLangObjectNull = false;
        // itemData
        com.kw13.app.view.fragment.myorder.SecreteItemVM itemData = mItemData;



        // Only one long-click callback exists (id 2), so sourceId is not checked; mItemData is
        // read once into a local so the null test and the call use the same item.
        itemDataJavaLangObjectNull = (itemData) != (null);
        if (itemDataJavaLangObjectNull) {




            // The item's result is returned as is; false, as also returned with no item, leaves
            // the long click unconsumed.
            return itemData.onLongClick();
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by the id given to each listener: 1 root to onClick, 5 first button to
        // toggleAllowPurchase, 3 delete to onDelete, 4 third button to onPublishToHomeClick, 6
        // second button to onOpenAgain; an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SecreteItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {




                    // Each case copies mItemData once, so a concurrent setItemData cannot swap the
                    // item between the null test and the call.
                    itemData.onClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // itemData
                com.kw13.app.view.fragment.myorder.SecreteItemVM itemData = mItemData;
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {




                    // The first button calls toggleAllowPurchase; any resulting isAllow change
                    // returns through slot 1 and restyles the button.
                    itemData.toggleAllowPurchase();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SecreteItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {




                    // With no item set the click is silently dropped, as in every case here.
                    itemData.onDelete();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SecreteItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {




                    // The third button calls onPublishToHomeClick; any change to isPublish or
                    // publishToHomepageBtn returns through slots 4 and 0.
                    itemData.onPublishToHomeClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // itemData != null
                boolean itemDataJavaLangObjectNull = false;
                // itemData
                com.kw13.app.view.fragment.myorder.SecreteItemVM itemData = mItemData;



                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {




                    // The second button's listener is attached under 0x40 like the others, but no
                    // binding here sets its text or color.
                    itemData.onOpenAgain();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
