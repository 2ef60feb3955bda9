/*
 * Turns the partner flag into partnerArea's visibility and keeps the report value alongside it.
 * setIsPartner and setReport each store a value, set a dirty bit and request a rebind.
 * executeBindings reads and clears the bits under a lock, and it recomputes visibility when the
 * partner bit or the full-refresh bit is set. Bit 0x1 is isPartner, 0x2 is report and 0x4 is a
 * full refresh.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the partner part of the report only for partners (isPartner "Y"). The report is held for the layout;
 * its type is whatever WeeklyReportResponse.detail is.
 */
public class ActivityWeeklyReportBindingImpl extends ActivityWeeklyReportBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityWeeklyReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: the ScrollView root at 0 and partnerArea at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityWeeklyReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.partnerArea.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so partnerArea is hidden until isPartner is set to "Y".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isPartner == variableId) {
            // The cast throws ClassCastException when the value is not a String.
            setIsPartner((java.lang.String) variable);
        }
        else if (BR.report == variableId) {
            setReport((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsPartner(@Nullable java.lang.String isPartner) {
        this.mIsPartner = isPartner;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute partnerArea's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPartner);
        super.requestRebind();
    }

    @Override
    public void setReport(@Nullable java.lang.Object report) {
        this.mReport = report;
        synchronized(this) {
            // Setting only the report leaves the flags at 0x2, which the visibility check in
            // executeBindings does not match.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.report);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String isPartner = mIsPartner;
        java.lang.Object report = mReport;

        // 0x5 is the isPartner bit plus the full-refresh bit. Example: "Y" gives VISIBLE, while
        // "N", "y" or null give GONE, because the comparison is exact and null-safe.
        if ((dirtyFlags & 0x5L) != 0) {
            this.partnerArea.setVisibility("Y".equals(isPartner) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * Replaced by invalidateAll during construction, since field initializers run before the
     * constructor body.
     */
    private long mDirtyFlags = 0x7L;
}
