/*
 * Declares the abstract binding for the activity_doctor_schedule layout: final fields for ten
 * views that a subclass supplies through the constructor, and one bindable int count. Callers get
 * an instance through the static inflate or bind methods, which pass this layout id to
 * ViewDataBinding. setCount is left to ActivityDoctorScheduleBindingImpl, which stores the value
 * and schedules a rebind.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public abstract class ActivityDoctorScheduleBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout addSchedule;

    @NonNull
    public final FrameLayout bookList;

    @NonNull
    public final FrameLayout flyFreeClinic;

    @NonNull
    public final FrameLayout offline;

    @NonNull
    public final FrameLayout online;

    @NonNull
    public final FrameLayout studioLl;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarDivider;

    @NonNull
    public final LinearLayout toolbarHolder;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Holds the last value given to setCount, and getCount reads it directly. Writing the field
     * directly, without setCount, schedules no rebind.
     */
    @Bindable
    public int mCount;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * ActivityDoctorScheduleBindingImpl passes 0.
     */
    public ActivityDoctorScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout addSchedule, FrameLayout bookList, FrameLayout flyFreeClinic,
        FrameLayout offline, FrameLayout online, FrameLayout studioLl, Toolbar toolbar,
        View toolbarDivider, LinearLayout toolbarHolder, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addSchedule = addSchedule;
        this.bookList = bookList;
        this.flyFreeClinic = flyFreeClinic;
        this.offline = offline;
        this.online = online;
        this.studioLl = studioLl;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
        this.toolbarHolder = toolbarHolder;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Implementations must store the value and request a rebind so the bound views follow it.
     */
    public abstract void setCount(int count);

    public int getCount() {
        return mCount;
    }

    @NonNull
    public static ActivityDoctorScheduleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoctorScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDoctorScheduleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding. root and attachToRoot keep
        // their LayoutInflater meaning.
        return ViewDataBinding.<ActivityDoctorScheduleBinding>inflateInternal(inflater, R.layout.activity_doctor_schedule, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityDoctorScheduleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ActivityDoctorScheduleBinding>inflateInternal(inflater, R.layout.activity_doctor_schedule, null, false, component);
    }

    public static ActivityDoctorScheduleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDoctorScheduleBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from activity_doctor_schedule.
        return (ActivityDoctorScheduleBinding)bind(component, view, R.layout.activity_doctor_schedule);
    }
}
