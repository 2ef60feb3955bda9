/*
 * Keeps one dirty bit per variable in mDirtyFlags: activity 0x1, cancel listener 0x2, detail
 * listener 0x4, and 0x8 for a full refresh. Each setter stores its value, sets its bit under the
 * object lock and asks for a rebind. executeBindings later takes and clears the flags in one
 * locked step, then updates only the view groups whose bits, or the refresh bit, are set. The
 * binding has no observable fields, so only the setters and invalidateAll trigger work.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the activity's name, reward and next stage (only while it shows), and applies the
 * cancel and detail listeners.
 */
public class DialogTaskCompleteSummaryBindingImpl extends DialogTaskCompleteSummaryBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id alone; mapBindings locates the bound views by the tags
     * the layout puts on them.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * The outer LinearLayout, kept only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogTaskCompleteSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root and 1 to 5 are cancel, detail, name, next and reward, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogTaskCompleteSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, so the tags are free for
        // other use afterwards.
        this.mboundView0.setTag(null);
        this.cancel.setTag(null);
        this.detail.setTag(null);
        this.name.setTag(null);
        this.next.setTag(null);
        this.reward.setTag(null);
        setRootTag(root);
        // Sets the refresh bit, so the first executeBindings fills every view even if no setter
        // has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: pending variable bits are replaced by 0x8, which every
            // group in executeBindings tests, so nothing is lost.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x8 before the first bind, means a rebind is pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so generic callers can tell the
        // variable was not applied.
        if (BR.activity == variableId) {
            setActivity((com.kw13.app.model.bean.ActivitySummary) variable);
        }
        else if (BR.cancelListener == variableId) {
            setCancelListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.detailListener == variableId) {
            setDetailListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.kw13.app.model.bean.ActivitySummary activity) {
        // The field is written before the flag, so when executeBindings sees the bit set it also
        // reads the new value.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        // The rebind is scheduled rather than run here, so several setter calls in a row are
        // applied in a single executeBindings pass.
        super.requestRebind();
    }

    @Override
    public void setCancelListener(@Nullable android.view.View.OnClickListener cancelListener) {
        this.mCancelListener = cancelListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cancelListener);
        super.requestRebind();
    }

    @Override
    public void setDetailListener(@Nullable android.view.View.OnClickListener detailListener) {
        this.mDetailListener = detailListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.detailListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observed fields, no change can come in through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing together under the lock means a setter that runs during binding
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.model.bean.ActivitySummary activity = mActivity;
        android.view.View.OnClickListener cancelListener = mCancelListener;
        android.view.View.OnClickListener detailListener = mDetailListener;

        // 0x9 is activity or a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            this.name.setText(activity == null ? null : activity.getActivity_name());
            // Reward then unit, with a null unit becoming an empty string; a reward of 20 with
            // unit "pts" shows "20pts", and with a null unit it shows "20".
            this.reward.setText(activity == null ? null : activity.getReward() + (activity.getUnit() == null ? "" : activity.getUnit()));
            this.next.setText(activity == null ? null : activity.getNext_stage_text());
            // VISIBLE only when an activity is set and its showNext() is true; a null activity or
            // false gives GONE, so no space is kept.
            this.next.setVisibility(activity != null && activity.showNext() ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        // 0xa is the cancel listener or a full refresh; a null listener removes the click handler.
        if ((dirtyFlags & 0xaL) != 0) {
            this.cancel.setOnClickListener(cancelListener);
        }

        // 0xc is the detail listener or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
            this.detail.setOnClickListener(detailListener);
        }
    }

    /**
     * Starts with all four bits set, though the constructor's invalidateAll replaces this with
     * 0x8.
     */
    private long mDirtyFlags = 0xfL;
}
