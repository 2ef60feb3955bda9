/*
 * Connects a ProvinceDialog handler to a dialog layout: one TextView forwards clicks to the
 * handler's close method and a Button forwards clicks to its confirm method, while a RecyclerView
 * is only exposed by id. setHandlers stores the handler, sets bit 0x1 and requests a rebind.
 * executeBindings then wraps the handler in the two reusable listener classes and attaches them.
 * setSave only stores its value: it marks nothing dirty, and no step in executeBindings reads it.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public class DialogProvinceBindingImpl extends DialogProvinceBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The RecyclerView has an id but no binding expression, so it is mapped into slot 3 by id
        // rather than by tag and handed to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.taboo_list, 3);
    }
    // listeners
    public OnClickListenerImpl mHandlersDialogCloseAndroidViewViewOnClickListener;
    public OnClickListenerImpl1 mHandlersDialogConfirmAndroidViewViewOnClickListener;
    // one bit per variable, 0x4 requests a full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.Button mboundView2;

    public DialogProvinceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the three bound views at 0 to 2 plus the RecyclerView at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DialogProvinceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, one above the single handlers bit 0x1.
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
        if (28 == variableId) {
            setHandlers((com.kw13.app.dialog.ProvinceDialog) variable);
        }
        else if (60 == variableId) {
            // The cast unboxes, so passing null for id 60 throws NullPointerException.
            setSave((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.dialog.ProvinceDialog Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setSave(boolean Save) {
        // Unlike setHandlers, this does not set a dirty bit, notify or request a rebind.
        this.mSave = Save;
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
            mDirtyFlags = 0;
        }
        com.kw13.app.dialog.ProvinceDialog handlers = mHandlers;
        android.view.View.OnClickListener handlersDialogCloseAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlersDialogConfirmAndroidViewViewOnClickListener = null;

        // 0x5 is the handlers bit 0x1 plus the full-rebind bit 0x4. If handlers is null, both
        // locals stay null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (handlers != null) {
                    // read handlers::dialog.close(view)
                    handlersDialogCloseAndroidViewViewOnClickListener = (((mHandlersDialogCloseAndroidViewViewOnClickListener == null) ? (mHandlersDialogCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersDialogCloseAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers::dialog.confirm(view)
                    handlersDialogConfirmAndroidViewViewOnClickListener = (((mHandlersDialogConfirmAndroidViewViewOnClickListener == null) ? (mHandlersDialogConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersDialogConfirmAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // When handlers is null, these calls pass null and so clear any listeners attached by
            // an earlier pass.
            this.mboundView1.setOnClickListener(handlersDialogCloseAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlersDialogConfirmAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.kw13.app.dialog.ProvinceDialog value;
        public OnClickListenerImpl setValue(com.kw13.app.dialog.ProvinceDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this instance only after setValue with a non-null handler,
            // so value is set whenever it can receive a click.
            this.value.close(arg0); 
        }
    }
    /**
     * Same as OnClickListenerImpl, but forwards to the handler's confirm method instead of close.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.kw13.app.dialog.ProvinceDialog value;
        public OnClickListenerImpl1 setValue(com.kw13.app.dialog.ProvinceDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.confirm(arg0); 
        }
    }
}
