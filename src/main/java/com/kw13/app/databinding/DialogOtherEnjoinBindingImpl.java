/*
 * Holds four dialog variables: a maximum length, the enjoin text, a save flag and a handler
 * object. It pushes them into the dialog's views, and the input text and the save check box also
 * flow back into the variables. Each setter stores its value, sets one bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears the bits under the same lock and updates
 * only the views whose bits are set. Bit 0x10 means a full rebind, and only that pass attaches the
 * write-back listeners, so typing and checking reach the variables only after invalidateAll has
 * run from the constructor.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows enjoin in the input with a length counter and writes typed text back into enjoin;
 * the save check box and save go both ways too. The close and confirm buttons go to the handlers.
 */
public class DialogOtherEnjoinBindingImpl extends DialogOtherEnjoinBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The list is found by its view id rather than by a binding tag and lands in slot 6 of the
        // bindings array; no expression in executeBindings touches it.
        sViewsWithIds.put(R.id.enjoin_list, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private androidx.databinding.InverseBindingListener inputAttrChanged;
    private androidx.databinding.InverseBindingListener saveCheckAttrChanged;

    public DialogOtherEnjoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root LinearLayout at 0, the tagged close, confirm, count, input and
        // saveCheck views at 1 to 5, and the id-mapped list at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogOtherEnjoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears each tagged view's binding tag once mapping has found it, leaving the tag free;
        // the list, found by id, is not cleared here.
        this.mboundView0.setTag(null);
        this.close.setTag(null);
        this.confirm.setTag(null);
        this.count.setTag(null);
        this.input.setTag(null);
        this.saveCheck.setTag(null);
        // Text typed into input is written back into enjoin.
        this.inputAttrChanged = () -> {
            // setEnjoin sets bit 0x2, so the next pass pushes the same text back and refreshes the
            // counter; the library's setText adapter leaves an unchanged text alone, so the round
            // trip settles after one pass.
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.input);
            setEnjoin(text);
        };
        // Checking or unchecking saveCheck is written back into save.
        this.saveCheckAttrChanged = () -> setSave(this.saveCheck.isChecked());
        // Stores this binding on the root view so bind and DataBindingUtil can find it again from
        // the view.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view and attaches both
        // write-back listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the bits; 0x10 is in every mask in executeBindings, so this
            // one bit runs all branches.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by BR id; an unknown id changes nothing and returns false, telling the caller
        // this layout has no such variable.
        if (BR.maxLength == variableId) {
            setMaxLength((Integer) variable);
        }
        else if (BR.enjoin == variableId) {
            setEnjoin((java.lang.String) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog) variable);
        }
        else if (BR.save == variableId) {
            setSave((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
        synchronized(this) {
            // Bit layout: 0x1 maxLength, 0x2 enjoin, 0x4 handlers, 0x8 save, 0x10 full rebind. The
            // lock keeps a bit from being lost while executeBindings is swapping the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.maxLength);
        super.requestRebind();
    }

    @Override
    public void setEnjoin(@Nullable java.lang.String enjoin) {
        this.mEnjoin = enjoin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enjoin);
        super.requestRebind();
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public void setSave(boolean save) {
        this.mSave = save;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.save);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable field is watched and
        // there is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock; a setter that runs after this sets a fresh bit and
            // requests another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        int maxLength = mMaxLength;
        java.lang.String enjoin = mEnjoin;
        com.kw13.app.decorators.prescription.enjoin.OtherEnjoinDialog handlers = mHandlers;
        boolean save = mSave;

        // 0x11 matches a maxLength change or a full rebind. For example, setMaxLength(200) with
        // enjoin "abc" leaves flags 0x1, so the input is limited to 200, the counter gets 3 of
        // 200, and the 0x12 block is skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.input, maxLength);
            com.kw13.app.binding.TextViewAttrAdapter.setContentCount(this.count, enjoin == null ? 0 : enjoin.length(), maxLength);
        }

        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, enjoin);
            // A null enjoin counts as length 0. When maxLength and enjoin both changed, the
            // counter is set twice with the same numbers.
            com.kw13.app.binding.TextViewAttrAdapter.setContentCount(this.count, enjoin == null ? 0 : enjoin.length(), maxLength);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            // A null handler removes both click listeners. Otherwise each method reference is
            // bound to the handler present at this pass, so a new handler takes effect only
            // through its own rebind.
            this.close.setOnClickListener(handlers == null ? null : handlers::close);
            this.confirm.setOnClickListener(handlers == null ? null : handlers::confirm);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // The library's setChecked does nothing when the box already has that state, so the
            // write-back from saveCheckAttrChanged does not loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.saveCheck, save);
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on a full-rebind pass, so ordinary setter passes never reattach the text
            // watcher or the check listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inputAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.saveCheck, null, saveCheckAttrChanged);
        }
    }

    /**
     * Starts with all five bits set, so even a pass that runs before invalidateAll covers every
     * branch.
     */
    private long mDirtyFlags = 0x1fL;
}
