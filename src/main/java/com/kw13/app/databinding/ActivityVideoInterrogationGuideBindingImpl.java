/*
 * Pushes the guide screen's two bindable values into its views: the count becomes countText's
 * text, and the handlers object supplies click listeners for exit, history and interrogate. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings then
 * reads and clears the bits and updates only the views whose inputs changed. Bit 0x1 stands for
 * handlers, 0x2 for count and 0x4 for a full refresh.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows today's interrogation count and sends the exit, history and interrogate buttons to the
 * handlers.
 */
public class ActivityVideoInterrogationGuideBindingImpl extends ActivityVideoInterrogationGuideBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoInterrogationGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: the root LinearLayout at 0, then countText, exit, history and
        // interrogate at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityVideoInterrogationGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.countText.setTag(null);
        this.exit.setTag(null);
        this.history.setTag(null);
        this.interrogate.setTag(null);
        setRootTag(root);
        // The full refresh makes the first pass set countText to "0" and clear all three listeners
        // while handlers is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough, because both checks in executeBindings include it.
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
        // Only BR.handlers and BR.count are handled; any other id returns false.
        if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator) variable);
        }
        else if (BR.count == variableId) {
            // The value must be a non-null Integer, because it is cast and then unboxed to int.
            setCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            // The OR is done under the lock so the bit is not lost while executeBindings clears
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public void setCount(int count) {
        this.mCount = count;
        synchronized(this) {
            // Bit 0x2 marks the count; the text updates on the next pass, not inside this call.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.count);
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
        com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator handlers = mHandlers;
        int count = mCount;

        // 0x5 is the handlers bit plus the full-refresh bit. Example: after setCount(3) the flags
        // are 0x2, and 0x2 & 0x5 = 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // With null handlers each listener becomes null, so clicks do nothing. Otherwise,
            // method references bound to the current handlers object are installed.
            this.exit.setOnClickListener(handlers == null ? null : handlers::exit);
            this.history.setOnClickListener(handlers == null ? null : handlers::history);
            this.interrogate.setOnClickListener(handlers == null ? null : handlers::interrogate);
        }

        // 0x6 is the count bit plus the full-refresh bit. After setCount(3), 0x2 & 0x6 = 2, so
        // countText shows "3".
        if ((dirtyFlags & 0x6L) != 0) {
            this.countText.setText(String.valueOf(count));
        }
    }

    /**
     * Overwritten by invalidateAll in the constructor, because field initializers run before the
     * constructor body.
     */
    private long mDirtyFlags = 0x7L;
}
