/*
 * Abstract binding type for the item_order_shared_bind layout. It holds the layout's 18 named
 * views as final fields, typed as the constructor receives them, and one bindable variable,
 * mItemData, of type SecreteItemVM. Subclasses implement setItemData, and getItemData simply
 * returns the field. The static inflate and bind methods follow one pattern: the non-deprecated
 * ones add DataBindingUtil's default component and delegate to the deprecated overloads. Those
 * pass R.layout.item_order_shared_bind to inflateInternal or bind and cast the result to this
 * type.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;
import com.kw13.app.view.fragment.myorder.SecreteItemVM;

public abstract class ItemOrderSharedBindBinding extends ViewDataBinding {

    public ItemOrderSharedBindBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.TextView deleteBtn, android.widget.TextView firstBtn, android.widget.TextView functionShow
            , android.widget.TextView homeTag, android.view.View line1, android.widget.LinearLayout llyFunctionArea
            , android.widget.LinearLayout llyNumberArea, android.widget.LinearLayout llyPriceArea, android.widget.LinearLayout llyPurchaseArea
            , android.widget.TextView nameShow, android.widget.TextView numberShow, android.widget.TextView priceShow
            , android.widget.TextView purchaseShow, android.widget.RelativeLayout rlyTitleArea, android.widget.TextView secondBtn
            , android.widget.TextView stateShow, android.widget.TextView submitDateShow, android.widget.TextView thirdBtn
            ) {
        // localFieldCount passes through to ViewDataBinding. After that the constructor only
        // stores the view references, which are final and cannot be reassigned.
        super(bindingComponent, root, localFieldCount);
        this.deleteBtn = deleteBtn;
        this.firstBtn = firstBtn;
        this.functionShow = functionShow;
        this.homeTag = homeTag;
        this.line1 = line1;
        this.llyFunctionArea = llyFunctionArea;
        this.llyNumberArea = llyNumberArea;
        this.llyPriceArea = llyPriceArea;
        this.llyPurchaseArea = llyPurchaseArea;
        this.nameShow = nameShow;
        this.numberShow = numberShow;
        this.priceShow = priceShow;
        this.purchaseShow = purchaseShow;
        this.rlyTitleArea = rlyTitleArea;
        this.secondBtn = secondBtn;
        this.stateShow = stateShow;
        this.submitDateShow = submitDateShow;
        this.thirdBtn = thirdBtn;
    }
    @Bindable
    public SecreteItemVM mItemData;

    @NonNull
    public final android.widget.TextView deleteBtn;
    @NonNull
    public final android.widget.TextView firstBtn;
    @NonNull
    public final android.widget.TextView functionShow;
    @NonNull
    public final android.widget.TextView homeTag;
    @NonNull
    public final android.view.View line1;
    @NonNull
    public final android.widget.LinearLayout llyFunctionArea;
    @NonNull
    public final android.widget.LinearLayout llyNumberArea;
    @NonNull
    public final android.widget.LinearLayout llyPriceArea;
    @NonNull
    public final android.widget.LinearLayout llyPurchaseArea;
    @NonNull
    public final android.widget.TextView nameShow;
    @NonNull
    public final android.widget.TextView numberShow;
    @NonNull
    public final android.widget.TextView priceShow;
    @NonNull
    public final android.widget.TextView purchaseShow;
    @NonNull
    public final android.widget.RelativeLayout rlyTitleArea;
    @NonNull
    public final android.widget.TextView secondBtn;
    @NonNull
    public final android.widget.TextView stateShow;
    @NonNull
    public final android.widget.TextView submitDateShow;
    @NonNull
    public final android.widget.TextView thirdBtn;

    /**
     * Each implementation decides how a new itemData reaches the views; the base type only
     * declares the hook.
     */
    public abstract void setItemData(@Nullable SecreteItemVM itemData);
    @Nullable
    public SecreteItemVM getItemData() {
        // Returns the field as it stands, so the value is null before any assignment.
        return mItemData;
    }

    @NonNull
    public static ItemOrderSharedBindBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                     @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated row is added to root; when it is false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOrderSharedBindBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                     @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes inflateInternal returns the binding for this layout id.
        return (ItemOrderSharedBindBinding)inflateInternal(inflater, R.layout.item_order_shared_bind, 
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderSharedBindBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOrderSharedBindBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                     @Nullable Object bindingComponent) {
        // With no parent, the row is neither attached nor given layout params from one.
        return (ItemOrderSharedBindBinding)inflateInternal(inflater, R.layout.item_order_shared_bind, null, false, bindingComponent);
    }
    public static ItemOrderSharedBindBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemOrderSharedBindBinding bind(@NonNull android.view.View view,
                                                  @Nullable Object bindingComponent) {
        // The view must already come from item_order_shared_bind, since the result is cast to this
        // type.
        return (ItemOrderSharedBindBinding)bind(bindingComponent, view, R.layout.item_order_shared_bind);
    }
}
