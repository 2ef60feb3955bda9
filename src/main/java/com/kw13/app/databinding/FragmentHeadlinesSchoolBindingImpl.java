/*
 * Tracks four dirty bits: handlers 0x1, view model 0x2, a change in the view model's recommend
 * LiveData 0x4, and 0x8 for a full refresh. Setters store their value, set their bit under the
 * lock and request a rebind. The one observed slot, id 0, is registered to the recommend LiveData
 * while bindings run, and when that LiveData changes, onFieldChange sets 0x4 so the headline views
 * refresh. executeBindings sets the body's click handlers from the handler and its text and
 * selected state from the current recommend value.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows the view model's recommended headline in the included body (title, love and share
 * counts, following its changes) and sends the body's recommend, love and share views to the
 * handlers.
 */
public class FragmentHeadlinesSchoolBindingImpl extends FragmentHeadlinesSchoolBinding {

    /**
     * Null: the included body layout is not listed here but is found by id and bound with
     * LayoutHeadlinesBodyBinding.bind.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the mapBindings array; slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.coordinator_layout, 3);
        sViewsWithIds.put(R.id.header_layout, 4);
        sViewsWithIds.put(R.id.headlines_list, 5);
        sViewsWithIds.put(R.id.headlines_refresh, 6);
        sViewsWithIds.put(R.id.image_left, 7);
        sViewsWithIds.put(R.id.image_right, 8);
        sViewsWithIds.put(R.id.over, 9);
        // body_layout takes the last slot, 10, which the constructor passes to
        // LayoutHeadlinesBodyBinding.bind.
        sViewsWithIds.put(R.id.body_layout, 10);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentHeadlinesSchoolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentHeadlinesSchoolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the recommend LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.jude.rollviewpager.RollPagerView) bindings[2]
            , LayoutHeadlinesBodyBinding.bind((View) bindings[10])
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's tag is cleared; the other views were found by id, not by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the refresh bit, so the first pass sets the listeners, registers the LiveData and
        // fills the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x8, which both groups in executeBindings test, so no
            // pending update is skipped.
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
        // Returns false for any other id, so callers learn the variable does not belong to this
        // layout.
        if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.view.fragment.index.HeadlinesFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.kw13.app.viewmodel.HeadlinesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.view.fragment.index.HeadlinesFragment handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        // Scheduled rather than immediate, so setting handlers and the view model back to back
        // leads to one executeBindings pass.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.kw13.app.viewmodel.HeadlinesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // This bit alone also refreshes the headline views, because 0x2 is part of the 0xe
            // mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, so any other id is ignored and returns false.
        if (localFieldId == 0) {
            // The value of recommend changed.
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            // Returning true tells the library that the change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under one lock keeps a setter call made during binding
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.kw13.app.view.fragment.index.HeadlinesFragment handlers = mHandlers;
        com.kw13.app.viewmodel.HeadlinesViewModel viewModel = mViewModel;

        // 0x9 is handlers or a full refresh; a null handler removes all three click handlers.
        if ((dirtyFlags & 0x9L) != 0) {
            // The method reference is recreated on each pass, so a new handler object is used as
            // soon as setHandlers runs.
            this.bodyLayout.recommendTitle.setOnClickListener(handlers == null ? null : handlers::onRecommendClick);
            this.bodyLayout.loveView.setOnClickListener(handlers == null ? null : handlers::onLove);
            this.bodyLayout.shareView.setOnClickListener(handlers == null ? null : handlers::onShare);
        }

        // 0xe covers a new view model, a recommend change or a full refresh.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.lifecycle.LiveData<com.kw13.app.model.response.Headlines> recommendLiveData = viewModel == null ? null : viewModel.getRecommend();
            // Moves observer slot 0 to the current LiveData, or drops it when there is no view
            // model, so a replaced view model stops driving the views; LiveData updates are only
            // followed once the binding has a lifecycle owner.
            updateLiveDataRegistration(0, recommendLiveData);
            // Uses the LiveData's current value, so a LiveData with no value yet leaves all four
            // body views blank or unselected.
            com.kw13.app.model.response.Headlines recommend = recommendLiveData == null ? null : recommendLiveData.getValue();
            this.bodyLayout.recommendTitle.setText(recommend == null ? null : recommend.getTitle());
            this.bodyLayout.loveView.setText(recommend == null ? null : recommend.getShowLoveCount());
            // Selected only when loved equals 1; a value of 0 or any other value, or a null
            // recommend, leaves loveView unselected.
            this.bodyLayout.loveView.setSelected(recommend != null && recommend.getLoved() == 1);
            this.bodyLayout.shareView.setText(recommend == null ? null : recommend.getShowShareCount());
        }
    }

    /**
     * Starts with all four bits set, but the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = 0xfL;
}
