/*
 * Two-way binding for a dialog. An EditText edits an enjoin string, a CheckBox edits a save flag,
 * a TextView shows the text length against a maximum, and a close ImageView and a Button forward
 * clicks to a UseMethodDialog handler. The four setters set bits 0x1 (maxLength), 0x2 (enjoin),
 * 0x4 (handlers) and 0x8 (save), and each requests a rebind. executeBindings applies only the
 * parts whose bits, or the full-rebind bit 0x10, are set. User edits flow back through the two
 * InverseBindingListener fields into setEnjoin or setSave, which mark the value dirty and rebind
 * the views that depend on it.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public class DialogUseMethodBindingImpl extends DialogUseMethodBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.enjoin_list, 6);
    }
    // listeners
    public OnClickListenerImpl mHandlersDialogCloseAndroidViewViewOnClickListener;
    public OnClickListenerImpl1 mHandlersDialogConfirmAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener inputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // input text -> enjoin
            java.lang.String inputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(DialogUseMethodBindingImpl.this.input);
            DialogUseMethodBindingImpl binding = DialogUseMethodBindingImpl.this;
            java.lang.String enjoin = binding.mEnjoin;
            if (binding != null) {
                binding.setEnjoin(inputText);
            }
        }
    };
    /**
     * Registered with CompoundButtonBindingAdapter.setListeners on the full-rebind pass. It copies
     * each checked-state change into setSave.
     */
    public androidx.databinding.InverseBindingListener saveCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // check box state -> save
            boolean checked = mboundView4.isChecked();
            DialogUseMethodBindingImpl binding = DialogUseMethodBindingImpl.this;
            boolean save = binding.mSave;
            if (binding != null) {
                binding.setSave(checked);
            }
        }
    };
    // one bit per variable, 0x10 requests a full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.CheckBox mboundView4;
    @NonNull
    public final android.widget.Button mboundView5;

    public DialogUseMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the views with binding expressions at 0 to 5, plus the RecyclerView at 6,
        // which has only an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DialogUseMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives close from slot 1, the list from slot 6 and input from slot 2.
        // Only close and input are tagged views, so only those two are untagged next.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.EditText) bindings[2]
            );
        this.close.setTag(null);
        this.input.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit, above the four variable bits 0x1 to 0x8.
                mDirtyFlags = 0x10L;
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
        if (46 == variableId) {
            // The int and boolean casts unbox, so a null value for id 46 or id 60 throws
            // NullPointerException.
            setMaxLength((int) variable);
        }
        else if (26 == variableId) {
            setEnjoin((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setHandlers((com.kw13.app.decorators.prescription.enjoin.UseMethodDialog) variable);
        }
        else if (60 == variableId) {
            setSave((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaxLength(int MaxLength) {
        this.mMaxLength = MaxLength;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setEnjoin(@Nullable java.lang.String Enjoin) {
        this.mEnjoin = Enjoin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setHandlers(@Nullable com.kw13.app.decorators.prescription.enjoin.UseMethodDialog Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setSave(boolean Save) {
        this.mSave = Save;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Starts at 0, so a null enjoin shows a count of 0.
        int enjoinJavaLangStringLength = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int maxLength = mMaxLength;
        java.lang.String enjoin = mEnjoin;
        com.kw13.app.decorators.prescription.enjoin.UseMethodDialog handlers = mHandlers;
        boolean save = mSave;
        android.view.View.OnClickListener handlersDialogCloseAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlersDialogConfirmAndroidViewViewOnClickListener = null;

        // 0x13 is maxLength 0x1, enjoin 0x2 and full 0x10. The maxLength bit is included because
        // the counter below needs the current length too. For example, after only setMaxLength the
        // flags are 0x1, and without this step the count would be written as 0 instead of the real
        // length.
        if ((dirtyFlags & 0x13L) != 0) {


                if (enjoin != null) {
                    // read enjoin.length()
                    enjoinJavaLangStringLength = enjoin.length();
                }
        }
        // 0x14 is the handlers bit 0x4 plus full 0x10. With a null handler, both listener locals
        // stay null.
        if ((dirtyFlags & 0x14L) != 0) {



                if (handlers != null) {
                    // read handlers::dialog.close(view)
                    handlersDialogCloseAndroidViewViewOnClickListener = (((mHandlersDialogCloseAndroidViewViewOnClickListener == null) ? (mHandlersDialogCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlersDialogCloseAndroidViewViewOnClickListener).setValue(handlers));
                    // read handlers::dialog.confirm(view)
                    handlersDialogConfirmAndroidViewViewOnClickListener = (((mHandlersDialogConfirmAndroidViewViewOnClickListener == null) ? (mHandlersDialogConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlersDialogConfirmAndroidViewViewOnClickListener).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null handler clears the click listeners set by an earlier pass.
            this.close.setOnClickListener(handlersDialogCloseAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(handlersDialogConfirmAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when its text already matches,
            // so writing back the value the inverse listener just stored does not start an edit
            // loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, enjoin);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // 0x11 is the maxLength bit plus full. A new limit takes effect on the EditText
            // immediately.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.input, maxLength);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the full-rebind pass registers the watcher and the checked listener, so each is
            // attached once rather than on every change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inputandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, null, saveCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Runs on either length or limit changes. For example, enjoin "abc" with maxLength 50
            // calls setContentCount with 3 and 50.
            com.kw13.app.binding.TextViewAttrAdapter.setContentCount(this.mboundView3, (enjoinJavaLangStringLength), maxLength);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // 0x18 is the save bit plus full. setChecked skips the call when the box is already in
            // that state, so the save listener does not loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, save);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.kw13.app.decorators.prescription.enjoin.UseMethodDialog value;
        public OnClickListenerImpl setValue(com.kw13.app.decorators.prescription.enjoin.UseMethodDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.close(arg0); 
        }
    }
    /**
     * Same as OnClickListenerImpl, but forwards to the handler's confirm method, and is attached
     * to the Button in slot 5.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.kw13.app.decorators.prescription.enjoin.UseMethodDialog value;
        public OnClickListenerImpl1 setValue(com.kw13.app.decorators.prescription.enjoin.UseMethodDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.confirm(arg0); 
        }
    }
}
