/*
 * Abstract data-binding base for one treatment row. It keeps final references to the row's six
 * views and holds the four bindable variables, while ItemTreatmentBindingImpl stores each set
 * value and updates the views. The inflate overloads inflate R.layout.item_treatment, and bind
 * wraps a view that is already inflated; each returns the binding that the data binding library
 * creates for that layout. Getters read the protected fields that the subclass's setters write, so
 * a getter returns null until its setter has run.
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
 * Base type for item_treatment. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemTreatmentBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View detail;

    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView prescription;

    @NonNull
    public final android.widget.TextView prescriptionDetail;

    @NonNull
    public final android.widget.TextView timeText;

    /**
     * Read by getTreatment and by the subclass when it binds; a null value clears both row texts
     * at the next binding.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.response.Treatment mTreatment;

    /**
     * The three listener fields are assigned only through the subclass's setters; a null value
     * removes the click listener from its view at the next binding.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mPrescriptionListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mPrescriptionDetailListener;

    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mDetailListener;

    /**
     * _localFieldCount is the number of observable fields the binding tracks, and the subclass
     * passes 0. The views are stored exactly as given, in parameter order.
     */
    public ItemTreatmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.view.View detail,
        android.widget.ImageView icon,
        android.widget.TextView nameText,
        android.widget.TextView prescription,
        android.widget.TextView prescriptionDetail,
        android.widget.TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detail = detail;
        this.icon = icon;
        this.nameText = nameText;
        this.prescription = prescription;
        this.prescriptionDetail = prescriptionDetail;
        this.timeText = timeText;
    }

    public abstract void setTreatment(@Nullable com.kw13.app.model.response.Treatment treatment);

    @Nullable
    public com.kw13.app.model.response.Treatment getTreatment() {
        return mTreatment;
    }

    public abstract void setPrescriptionListener(@Nullable android.view.View.OnClickListener prescriptionListener);

    @Nullable
    public android.view.View.OnClickListener getPrescriptionListener() {
        return mPrescriptionListener;
    }

    public abstract void setPrescriptionDetailListener(@Nullable android.view.View.OnClickListener prescriptionDetailListener);

    @Nullable
    public android.view.View.OnClickListener getPrescriptionDetailListener() {
        return mPrescriptionDetailListener;
    }

    public abstract void setDetailListener(@Nullable android.view.View.OnClickListener detailListener);

    @Nullable
    public android.view.View.OnClickListener getDetailListener() {
        return mDetailListener;
    }

    /**
     * Uses the default binding component; as with LayoutInflater, the row is added to root only
     * when attachToRoot is true.
     */
    @NonNull
    public static ItemTreatmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach, so layout params from a parent are not applied
     * to the row's root.
     */
    @NonNull
    public static ItemTreatmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTreatmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTreatmentBinding>inflateInternal(inflater, R.layout.item_treatment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemTreatmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemTreatmentBinding>inflateInternal(inflater, R.layout.item_treatment, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_treatment; the cast in the overload below assumes
     * the view comes from that layout.
     */
    public static ItemTreatmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTreatmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemTreatmentBinding)bind(component, view, R.layout.item_treatment);
    }
}
