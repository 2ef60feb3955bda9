/*
 * Binds a dialog with three clickable views, for new, template and cancel actions, to three
 * listener variables. Setters mark one dirty bit each and request a rebind. executeBindings
 * attaches each listener only when its bit or the full-rebind bit 0x8 is set. There is no text or
 * visibility logic; clicks are handled entirely by the listeners the caller supplies.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;

public class DialogInterrogationCreateBindingImpl extends DialogInterrogationCreateBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three views with ids but no expressions take slots 4 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.create_new_text, 5);
        sViewsWithIds.put(R.id.create_template_text, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogInterrogationCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, bound views at 1 to 3 and id-only views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DialogInterrogationCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives six views in its own parameter order, which is not slot order.
        // For example, slot 5 is passed third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Only the three expression-bound views have their resolved tags cleared.
        this.cancel.setTag(null);
        this.createNew.setTag(null);
        this.createTemplate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit shared by all three masks.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false. A value that is not an OnClickListener throws
        // ClassCastException.
        if (74 == variableId) {
            setTemplateListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setCancelListener((android.view.View.OnClickListener) variable);
        }
        else if (52 == variableId) {
            setNewListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTemplateListener(@Nullable android.view.View.OnClickListener TemplateListener) {
        // Marks bit 0x1, which only the template mask 0x9 checks.
        this.mTemplateListener = TemplateListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setCancelListener(@Nullable android.view.View.OnClickListener CancelListener) {
        this.mCancelListener = CancelListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setNewListener(@Nullable android.view.View.OnClickListener NewListener) {
        this.mNewListener = NewListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are taken and cleared under the lock so a listener set during the pass marks a bit
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener templateListener = mTemplateListener;
        android.view.View.OnClickListener cancelListener = mCancelListener;
        android.view.View.OnClickListener newListener = mNewListener;

        // 0xa is the cancel bit 0x2 plus 0x8. For example, setCancelListener alone leaves the
        // other two listeners unchanged, and a null listener clears the click handler.
        if ((dirtyFlags & 0xaL) != 0) {

            this.cancel.setOnClickListener(cancelListener);
        }
        // 0xc is the new-listener bit 0x4 plus the full-rebind bit.
        if ((dirtyFlags & 0xcL) != 0) {

            this.createNew.setOnClickListener(newListener);
        }
        // 0x9 is the template bit 0x1 plus the full-rebind bit.
        if ((dirtyFlags & 0x9L) != 0) {

            this.createTemplate.setOnClickListener(templateListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): templateListener
        flag 1 (0x2L): cancelListener
        flag 2 (0x4L): newListener
        flag 3 (0x8L): null
    flag mapping end*/
}
