/*
 * Binds a small dialog layout to a tip string and a handler object whose close and confirm methods
 * serve as click targets for two text views. Setters mark dirty bits and request a rebind.
 * executeBindings then writes the tip text, attaches reusable listener objects that forward clicks
 * to the current handler, and applies a fixed corner radius from a dimension resource. Bit 0x4
 * means full rebind and is part of every mask.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class DialogCacheBindingImpl extends DialogCacheBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view in this layout is bound through an expression, so there are no id-only views
        // to register.
        sViewsWithIds = null;
    }
    /**
     * Root layout at slot 0; it is cropped with a fixed resource radius.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    // cached click listeners, re-bound to the current handlers on each pass
    public OnClickListenerImpl mHandlersCloseAndroidViewViewOnClickListener;
    /**
     * Created once, on the first pass with a non-null handler, then reused on later passes with
     * its target swapped by setValue.
     */
    public OnClickListenerImpl1 mHandlersConfirmAndroidViewViewOnClickListener;

    public DialogCacheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DialogCacheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives no views; all four are held as fields of this class.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit included in every mask below.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false. A wrong-typed value throws ClassCastException at the cast.
        if (76 == variableId) {
            setTip((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setHandlers((com.kw13.app.dialog.CacheDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTip(@Nullable java.lang.String Tip) {
        // Marks bit 0x1, which only the tip text mask 0x5 checks.
        this.mTip = Tip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setHandlers(@Nullable com.kw13.app.dialog.CacheDialog Handlers) {
        // Marks bit 0x2, which drives the listener mask 0x6.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are taken and cleared under the lock so changes made during this pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tip = mTip;
        com.kw13.app.dialog.CacheDialog handlers = mHandlers;
        OnClickListenerImpl handlersCloseAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlersConfirmAndroidViewViewOnClickListener = null;

        // Listeners are recomputed only when handlers changed or a full rebind is due.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null handler both locals stay null, so the views below lose their click
                // listeners. With a non-null handler each cached listener is created if absent and
                // pointed at the current handler.
                if (handlers != null) {
                    // read handlers::close
                    handlersCloseAndroidViewViewOnClickListener = (((mHandlersCloseAndroidViewViewOnClickListener == null) ? (mHandlersCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersCloseAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers::confirm
                    handlersConfirmAndroidViewViewOnClickListener = (((mHandlersConfirmAndroidViewViewOnClickListener == null) ? (mHandlersConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersConfirmAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        // The radius comes from a resource rather than a variable, so it is reapplied only on a
        // full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            com.kw13.app.binding.ViewAttrAdapter.setRoundRectCrop(this.mboundView0, this.mboundView0.getResources().getDimension(R.dimen.radius_12));
        }
        // 0x5 is the tip bit plus the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tip);
        }
        // Both listeners share the handlers bit, so they are always replaced together.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setOnClickListener(handlersCloseAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlersConfirmAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a click on its view to close on whichever handler was last set.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.kw13.app.dialog.CacheDialog value;
        /**
         * Returns null for a null handler so the caller assigns no listener at all instead of one
         * with no target.
         */
        public OnClickListenerImpl setValue(com.kw13.app.dialog.CacheDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.close(arg0); 
        }
    }
    /**
     * Forwards a click to confirm on the current handler, with the same null rule in setValue.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.kw13.app.dialog.CacheDialog value;
        public OnClickListenerImpl1 setValue(com.kw13.app.dialog.CacheDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.confirm(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tip
        flag 1 (0x2L): handlers
        flag 2 (0x4L): null
    flag mapping end*/
}
