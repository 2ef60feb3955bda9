/*
 * Gives typed access to the activity_weekly_report layout: one view, partnerArea, and two bindable
 * values, an isPartner string and a report stored as a plain Object. Instances come from inflate
 * or bind through ViewDataBinding, keyed by this layout id. The subclass implements setIsPartner
 * and setReport, which fill the fields that the getters return.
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
 * Base type for activity_weekly_report. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ActivityWeeklyReportBinding extends ViewDataBinding {

    /**
     * Declared as a plain View, so callers can only change what all views share, such as
     * visibility.
     */
    @NonNull
    public final android.view.View partnerArea;

    @Nullable
    @Bindable
    protected java.lang.String mIsPartner;

    /**
     * Typed as Object, so any value may be stored, and callers of getReport must cast the result.
     */
    @Nullable
    @Bindable
    protected java.lang.Object mReport;

    /**
     * partnerArea is the only view passed up; the subclass takes it from slot 1.
     */
    public ActivityWeeklyReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.view.View partnerArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.partnerArea = partnerArea;
    }

    public abstract void setIsPartner(@Nullable java.lang.String isPartner);

    @Nullable
    public java.lang.String getIsPartner() {
        return mIsPartner;
    }

    public abstract void setReport(@Nullable java.lang.Object report);

    @Nullable
    public java.lang.Object getReport() {
        return mReport;
    }

    @NonNull
    public static ActivityWeeklyReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWeeklyReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWeeklyReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWeeklyReportBinding>inflateInternal(inflater, R.layout.activity_weekly_report, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityWeeklyReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as above, with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivityWeeklyReportBinding>inflateInternal(inflater, R.layout.activity_weekly_report, null, false, component);
    }

    public static ActivityWeeklyReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWeeklyReportBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id picks the binding built for view; the result is cast to this type.
        return (ActivityWeeklyReportBinding)bind(component, view, R.layout.activity_weekly_report);
    }
}
