/*
 * Fills the task-complete views from five variables, and on each rebind updates only those whose
 * bit is set in a dirty mask. Every setter stores its value, sets its bit, notifies observers and
 * requests a rebind. executeBindings snapshots and clears the mask under a lock, then writes the
 * price, title, description and button text and points the button's click at the handlers.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the task's reward, the title, description and button text, and sends the button to
 * the handlers' auth.
 */
public class ActivityTaskCompleteReceiveBindingImpl extends ActivityTaskCompleteReceiveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id, so mapBindings fills all five slots from binding tags: slot 0 is
        // the root and slots 1 to 4 are the views.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTaskCompleteReceiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityTaskCompleteReceiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the binding markers that mapBindings read from each view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        this.descText.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Tags the root with this binding and marks all views for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings, so this forces every view update. For
            // example, 0x20 & 0x22 is nonzero, so the price is rewritten.
            mDirtyFlags = 0x20L;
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
        // Unknown ids return false so a caller can see the value was not taken, and a value of the
        // wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.decorators.guide.TaskCompleteDecorator) variable);
        }
        else if (BR.task == variableId) {
            setTask((com.kw13.app.model.bean.Task) variable);
        }
        else if (BR.taskTitle == variableId) {
            setTaskTitle((java.lang.String) variable);
        }
        else if (BR.desc == variableId) {
            setDesc((java.lang.String) variable);
        }
        else if (BR.button == variableId) {
            setButton((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.decorators.guide.TaskCompleteDecorator handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public void setTask(@Nullable com.kw13.app.model.bean.Task task) {
        this.mTask = task;
        synchronized(this) {
            // The bits are 0x1 handlers, 0x2 task, 0x4 taskTitle, 0x8 desc and 0x10 button, and
            // executeBindings tests each one together with 0x20.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Override
    public void setTaskTitle(@Nullable java.lang.String taskTitle) {
        this.mTaskTitle = taskTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.taskTitle);
        super.requestRebind();
    }

    @Override
    public void setDesc(@Nullable java.lang.String desc) {
        this.mDesc = desc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.desc);
        super.requestRebind();
    }

    @Override
    public void setButton(@Nullable java.lang.String button) {
        this.mButton = button;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.button);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the count is 0), so nothing here reacts to a field change,
        // and a change inside the Task needs a new setTask.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step lets a setter called mid-pass keep
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.decorators.guide.TaskCompleteDecorator handlers = mHandlers;
        com.kw13.app.model.bean.Task task = mTask;
        java.lang.String taskTitle = mTaskTitle;
        java.lang.String desc = mDesc;
        java.lang.String button = mButton;

        if ((dirtyFlags & 0x21L) != 0) {
            // handlers::auth binds to the current object, so replacing handlers needs this block
            // to run again, which setHandlers triggers. A null handlers clears the listener.
            this.actionButton.setOnClickListener(handlers == null ? null : handlers::auth);
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // Without a Task the price text is cleared.
            this.priceText.setText(task == null ? null : task.getPrice());
        }

        if ((dirtyFlags & 0x24L) != 0) {
            this.titleText.setText(taskTitle);
        }

        if ((dirtyFlags & 0x28L) != 0) {
            this.descText.setText(desc);
        }

        if ((dirtyFlags & 0x30L) != 0) {
            // The button's label follows button, while its click listener is set separately above
            // from handlers.
            this.actionButton.setText(button);
        }
    }

    /**
     * All six bits are set at first, and invalidateAll in the constructor narrows this to 0x20
     * before the first pass.
     */
    private long mDirtyFlags = 0x3fL;
}
