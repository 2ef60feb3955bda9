/*
 * Gives typed access to the activity_treatment_history layout: a RecyclerView for the list and a
 * SwipeRefreshLayout around it, with no bindable variables. inflate builds a new view tree and
 * bind wraps an existing one. Every overload ends in a ViewDataBinding call keyed by this layout
 * id, and that call returns the concrete subclass.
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
 * Base type for activity_treatment_history. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ActivityTreatmentHistoryBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView treatmentList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout treatmentRefresh;

    /**
     * Stores the two views in the order the subclass passes them and forwards the local field
     * count to ViewDataBinding.
     */
    public ActivityTreatmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView treatmentList,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout treatmentRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.treatmentList = treatmentList;
        this.treatmentRefresh = treatmentRefresh;
    }

    @NonNull
    public static ActivityTreatmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTreatmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root unattached, so the caller adds getRoot()
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTreatmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes root and attachToRoot straight through; when attachToRoot is true, the new tree
        // is added to root.
        return ViewDataBinding.<ActivityTreatmentHistoryBinding>inflateInternal(inflater, R.layout.activity_treatment_history, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityTreatmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityTreatmentHistoryBinding>inflateInternal(inflater, R.layout.activity_treatment_history, null, false, component);
    }

    public static ActivityTreatmentHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTreatmentHistoryBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id picks which binding the library builds for view before the cast.
        return (ActivityTreatmentHistoryBinding)bind(component, view, R.layout.activity_treatment_history);
    }
}
