/*
 * Keeps the input field, its length limit and the two buttons in step with three bindable values,
 * using the bit mask 0x1 handlers, 0x2 maxLength, 0x4 content and 0x8 full refresh. Each setter
 * stores its value, sets its bit and requests a rebind. executeBindings takes and clears the mask,
 * then updates only the affected views. Text the user types comes back through inputAttrChanged
 * into setContent, which schedules another pass that writes content into the input.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows content in the input and writes typed text back into content; maxLength limits the
 * input. The close and confirm buttons go to the handlers.
 */
public class DialogMedicineTimeBindingImpl extends DialogMedicineTimeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because every view is found through its binding tag rather than by id.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Listener for text changes in input. It is created once in the constructor and attached only
     * during a full refresh.
     */
    private androidx.databinding.InverseBindingListener inputAttrChanged;

    public DialogMedicineTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: root, close, confirm and input.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogMedicineTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.close.setTag(null);
        this.confirm.setTag(null);
        this.input.setTag(null);
        // Text typed into input is written back into content.
        this.inputAttrChanged = () -> {
            // Reads the current text as a String, and setContent then marks bit 0x4 for the next
            // pass.
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.input);
            setContent(text);
        };
        setRootTag(root);
        // Starts with a full refresh so the text watcher is attached on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-refresh bit 0x8 is set, and it is part of every mask in
            // executeBindings.
            mDirtyFlags = 0x8L;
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
        if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog) variable);
        }
        else if (BR.maxLength == variableId) {
            // The value is unboxed, so for this id it must be a non-null Integer.
            setMaxLength((Integer) variable);
        }
        else if (BR.content == variableId) {
            setContent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
        synchronized(this) {
            // Bit 0x2. For example, with only this change the mask is 0x2, and only the 0xa test
            // passes, so only the length limit is applied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.maxLength);
        super.requestRebind();
    }

    @Override
    public void setContent(@Nullable java.lang.String content) {
        this.mContent = content;
        synchronized(this) {
            // Bit 0x4 is reached both by callers and by the text watcher, and either one leads to
            // setText on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.content);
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
            // The mask is cleared inside the lock so a setter that fires during the updates,
            // including one from the text watcher, starts a fresh pass.
            mDirtyFlags = 0;
        }
        com.kw13.app.decorators.prescription.enjoin.MedicineTimeInputDialog handlers = mHandlers;
        int maxLength = mMaxLength;
        java.lang.String content = mContent;

        if ((dirtyFlags & 0x9L) != 0) {
            this.close.setOnClickListener(handlers == null ? null : handlers::close);
            // Both listeners capture the handlers object current at this pass, and a null handlers
            // clears both.
            this.confirm.setOnClickListener(handlers == null ? null : handlers::confirm);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.input, maxLength);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // On a pass started by typing, the text is written back to input.
            // TextViewBindingAdapter.setText leaves a field alone when its text already matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, content);
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only when bit 0x8 is set, meaning at construction or after invalidateAll.
            // Later passes keep the existing watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inputAttrChanged);
        }
    }

    /**
     * Replaced by 0x8 when the constructor calls invalidateAll, because field initializers run
     * before the constructor body. Either value runs every update.
     */
    private long mDirtyFlags = 0xfL;
}
