/*
 * Pushes the five share-poster variables into the views, using a bit mask of changed variables to
 * choose which views each pass touches. Each setter stores its value, sets its bit, notifies
 * property observers and requests a rebind. executeBindings then takes and clears the mask under a
 * lock and updates only the views whose bits are set. Two inverse listeners carry typed text back
 * through setTitle and setContent.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Loads image into the poster view, shows patientCount, keeps title and content in step with
 * their inputs both ways, and sends the buttons and the notice option to the handlers.
 */
public class ActivitySharePosterBindingImpl extends ActivitySharePosterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 9 of the bindings array is filled by looking up R.id.notice_some, while the views in
     * slots 0 to 8 are found through their binding tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notice_some, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private androidx.databinding.InverseBindingListener titleEtAttrChanged;
    private androidx.databinding.InverseBindingListener contentEtAttrChanged;

    public ActivitySharePosterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySharePosterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            );
        // Slot 0 is the root LinearLayout. Clearing the tags removes the binding markers that
        // mapBindings read, and noticeSome is skipped because it was found by id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addPatient.setTag(null);
        this.cancel.setTag(null);
        this.contentEt.setTag(null);
        this.imageView.setTag(null);
        this.noticeOption.setTag(null);
        this.patientCountText.setTag(null);
        this.publish.setTag(null);
        this.titleEt.setTag(null);
        // Text typed into titleEt is written back into title.
        this.titleEtAttrChanged = () -> {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.titleEt);
            setTitle(text);
        };
        // Text typed into contentEt is written back into content.
        this.contentEtAttrChanged = () -> {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.contentEt);
            setContent(text);
        };
        // Stores this binding on the root view so later lookups of the root return it, then marks
        // everything dirty for the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is included in every check in executeBindings, so a full pass updates all views
            // and also attaches the text watchers. For example, 0x20 & 0x24 is nonzero, so the
            // title is set.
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

    /**
     * Returns false for any id this layout does not declare, so a caller can tell the value was
     * ignored. A null for patientCount fails when it is unboxed to int.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.decorators.notice.SharePosterDecorator) variable);
        }
        else if (BR.image == variableId) {
            setImage((java.lang.String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.content == variableId) {
            setContent((java.lang.String) variable);
        }
        else if (BR.patientCount == variableId) {
            setPatientCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlers(@Nullable com.kw13.app.decorators.notice.SharePosterDecorator handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            // The bits are 0x1 handlers, 0x2 image, 0x4 title, 0x8 content and 0x10 patientCount.
            // The lock stops a concurrent executeBindings from losing the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public void setImage(@Nullable java.lang.String image) {
        this.mImage = image;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        // Also reached from titleEtAttrChanged while the user types. The next pass calls the
        // adapter's setText with the same text, which the adapter leaves alone when it already
        // matches, so the round trip ends.
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setContent(@Nullable java.lang.String content) {
        this.mContent = content;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public void setPatientCount(int patientCount) {
        this.mPatientCount = patientCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.patientCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0), so there is never a field
        // change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then zeroing the mask under the lock means a setter that runs during
            // this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kw13.app.decorators.notice.SharePosterDecorator handlers = mHandlers;
        java.lang.String image = mImage;
        java.lang.String title = mTitle;
        java.lang.String content = mContent;
        int patientCount = mPatientCount;

        if ((dirtyFlags & 0x21L) != 0) {
            // With null handlers every listener is cleared. Otherwise each method reference is
            // bound to the current handlers object, so a new object needs this block to run again,
            // which setHandlers ensures.
            this.noticeOption.setOnCheckedChangeListener(handlers == null ? null : handlers::onCheckedChanged);
            this.addPatient.setOnClickListener(handlers == null ? null : handlers::addPatient);
            this.cancel.setOnClickListener(handlers == null ? null : handlers::cancel);
            this.imageView.setOnClickListener(handlers == null ? null : handlers::previewImage);
            this.publish.setOnClickListener(handlers == null ? null : handlers::publish);
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // Only image is given to the adapter, and the seven other arguments are null.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.imageView, image, null, null, null, null, null, null, null);
        }

        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEt, title);
        }

        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentEt, content);
        }

        if ((dirtyFlags & 0x30L) != 0) {
            // Counts above zero show as text, so 3 becomes "3", while 0 or a negative count clears
            // the text.
            this.patientCountText.setText(patientCount > 0 ? String.valueOf(patientCount) : null);
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only when 0x20 is set, so the watchers are attached on a full pass and not
            // again on each later change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEt, null, null, null, titleEtAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEt, null, null, null, contentEtAttrChanged);
        }
    }

    /**
     * Starts with all six bits set, and the constructor's invalidateAll replaces this with 0x20
     * before any pass.
     */
    private long mDirtyFlags = 0x3fL;
}
