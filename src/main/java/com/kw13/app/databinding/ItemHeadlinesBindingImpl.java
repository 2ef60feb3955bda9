/*
 * Binds item_headlines, and is the only binding among these that observes a variable. setHeadlines
 * registers the Headlines object in local slot 0, so a property change on it reaches
 * onFieldChange, which sets the headlines bit and asks for a rebind. The bits are 0x1 for
 * headlines, 0x2 for shareListener and 0x4 for loveListener, and 0x8 means a full refresh.
 * executeBindings takes and clears them under the lock. When headlines is dirty it rewrites the
 * cover, the texts, the love selection and both tags together; each listener is updated
 * separately.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Shows one headline: cover, title, summary and its love and share counts, which follow the
 * headline's changes. The love and share views carry the headline as their tag for the listeners.
 */
public class ItemHeadlinesBindingImpl extends ItemHeadlinesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // line has an id but no expression, so it is located by id into slot 6.
        sViewsWithIds.put(R.id.line, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHeadlinesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 the root LinearLayout, 1 coverImage, 2 loveView, 3 shareView, 4
        // summaryText, 5 titleText, 6 line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemHeadlinesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed-object slot that setHeadlines uses.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage.setTag(null);
        // These tags are cleared here, then reassigned to the current headline by executeBindings.
        this.loveView.setTag(null);
        this.shareView.setTag(null);
        this.summaryText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 replaces the initializer's 0xf. It passes all three masks, so the first pass
            // applies every expression.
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

    /**
     * Returns false for an id this layout does not declare; a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.headlines == variableId) {
            setHeadlines((com.kw13.app.model.response.Headlines) variable);
        }
        else if (BR.shareListener == variableId) {
            setShareListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.loveListener == variableId) {
            setLoveListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeadlines(@Nullable com.kw13.app.model.response.Headlines headlines) {
        // Registering before storing replaces any earlier Headlines in slot 0, so changes on an
        // old object stop dirtying this binding; a null simply removes the registration.
        updateRegistration(0, headlines);
        this.mHeadlines = headlines;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headlines);
        super.requestRebind();
    }

    @Override
    public void setShareListener(@Nullable android.view.View.OnClickListener shareListener) {
        // Stores the listener, sets 0x2, notifies listeners of BR.shareListener and schedules a
        // pass.
        this.mShareListener = shareListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shareListener);
        super.requestRebind();
    }

    @Override
    public void setLoveListener(@Nullable android.view.View.OnClickListener loveListener) {
        this.mLoveListener = loveListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loveListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id returns false and triggers nothing.
        // Returning true tells the base class to request a rebind.
        if (localFieldId == 0) {
            // A property of headlines changed.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the bits in one locked step lets a change that arrives during this
        // pass schedule another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.model.response.Headlines headlines = mHeadlines;
        android.view.View.OnClickListener shareListener = mShareListener;
        android.view.View.OnClickListener loveListener = mLoveListener;

        // 0x9 means headlines changed or a full refresh. A null headlines blanks every text,
        // clears the love selection and passes a null cover to loadImage.
        if ((dirtyFlags & 0x9L) != 0) {
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.coverImage, headlines == null ? null : headlines.getCover(), null, null, null, null, null, null, null);
            this.titleText.setText(headlines == null ? null : headlines.getTitle());
            this.summaryText.setText(headlines == null ? null : headlines.getSummary());
            this.loveView.setText(headlines == null ? null : headlines.getShowLoveCount());
            // Selected only when getLoved() returns 1; any other value, or no headline, leaves the
            // view unselected.
            this.loveView.setSelected(headlines != null && headlines.getLoved() == 1);
            // The tags are refreshed on the same bit as the texts, so after a headline change the
            // views carry the current object.
            this.loveView.setTag(headlines);
            this.shareView.setText(headlines == null ? null : headlines.getShowShareCount());
            this.shareView.setTag(headlines);
        }

        // 0xa means shareListener changed or a full refresh. Example: setLoveListener alone leaves
        // 0x4, which fails both 0x9 and 0xa, so only the love listener is reassigned.
        if ((dirtyFlags & 0xaL) != 0) {
            this.shareView.setOnClickListener(shareListener);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.loveView.setOnClickListener(loveListener);
        }
    }

    /**
     * 0xf sets every bit; the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = 0xfL;
}
