/*
 * Binds the quick-reply add form: the input EditText is two-way bound to viewModel.content, one
 * TextView shows the explain text of viewModel.classify, another shows a counter built from the
 * text length and maxLength, and a FrameLayout forwards clicks to handlers.changeClassify. Dirty
 * bits are 0x1 content value, 0x2 classify value, 0x4 maxLength, 0x8 handlers, 0x10 viewModel and
 * 0x20 full invalidate; setters and LiveData callbacks OR them in and request a rebind, and
 * executeBindings consumes them. Typing runs inputListener, which writes the text into content;
 * that LiveData change sets 0x1, which rebinds the input and the counter.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;
import com.kw13.app.decorators.message.QuickReplyAddDecorator;

public class ActivityQuickReplyAddBindingImpl extends ActivityQuickReplyAddBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only title_layout is found by id, at index 5; the other views at indexes 0 to 4 are
        // found by layout tag.
        sViewsWithIds.put(R.id.title_layout, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView4;
    // listeners
    public OnClickListenerImpl mAppKw13DecoratorsMessageQuickReplyAddDecoratorChangeClassifyAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
        public androidx.databinding.InverseBindingListener inputListener = new androidx.databinding.InverseBindingListener() {
            // Runs when the input text changes, through the text watcher attached in
            // executeBindings. If viewModel or its content LiveData is null, the typed text is not
            // stored anywhere.
            @Override
            public void onChange() {
                // Inverse of viewModel.content: writes the input text back into viewModel.content
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(input);
                // viewModel.content
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.content != null
                boolean viewModelContentJavaLangObjectNull = false;
                // viewModel
                com.kw13.app.viewmodel.QuickReplyViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelContent = viewModel.getContent();

                    viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                    if (viewModelContentJavaLangObjectNull) {

                        // setValue notifies the observer registered in slot 0, so
                        // onChangeViewModelContent sets 0x1 and the counter updates for the new
                        // length.
                        viewModelContent.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };

    public ActivityQuickReplyAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityQuickReplyAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observed slots 0 for viewModel.content and 1 for viewModel.classify,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.input.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x20, so a full invalidate
                // refreshes every view; 0x20 alone also attaches the text watcher.
                mDirtyFlags = 0x20L;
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
        // 46, 28 and 83 are the ids the matching setters pass to notifyPropertyChanged. The
        // maxLength value is unboxed into an int, so it must be a non-null Integer.
        if (46 == variableId) {
            setMaxLength((java.lang.Integer) variable);
        }
        else if (28 == variableId) {
            setHandlers((QuickReplyAddDecorator) variable);
        }
        else if (83 == variableId) {
            setViewModel((com.kw13.app.viewmodel.QuickReplyViewModel) variable);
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setHandlers(@Nullable QuickReplyAddDecorator Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.kw13.app.viewmodel.QuickReplyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelClassify((androidx.lifecycle.MutableLiveData<com.kw13.app.model.response.QuickReplyClassify>) object, fieldId);
        }
        return false;
    }
    /**
     * New content values mark 0x1; only fieldId 0, the LiveData change signal, counts.
     */
    private boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Classify changes mark 0x2, which repaints only the explain TextView.
     */
    private boolean onChangeViewModelClassify(androidx.lifecycle.MutableLiveData<com.kw13.app.model.response.QuickReplyClassify> ViewModelClassify, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // maxLength feeds both the input's length limit and the counter.
        int maxLength = mMaxLength;
        QuickReplyAddDecorator handlers = mHandlers;
        com.kw13.app.viewmodel.QuickReplyViewModel viewModel = mViewModel;
        OnClickListenerImpl handlersChangeClassifyListener = null;
        java.lang.String viewModelClassifyGetValueExplain = null;
        com.kw13.app.model.response.QuickReplyClassify viewModelClassifyGetValue1 = null;
        androidx.lifecycle.MutableLiveData<com.kw13.app.model.response.QuickReplyClassify> viewModelClassify = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
        int viewModelContentGetValueLength = 0;
        java.lang.String viewModelContentGetValue = null;

        // 0x28 is handlers (0x8) or full invalidate (0x20).
        if ((dirtyFlags & 0x28L) != 0) {
                if (handlers != null) {
                    handlersChangeClassifyListener = ((mAppKw13DecoratorsMessageQuickReplyAddDecoratorChangeClassifyAndroidViewViewOnClickListener == null) ? (mAppKw13DecoratorsMessageQuickReplyAddDecoratorChangeClassifyAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAppKw13DecoratorsMessageQuickReplyAddDecoratorChangeClassifyAndroidViewViewOnClickListener).setValue(handlers);
                }
        }
        // 0x37 is the union of the two inner masks, so the LiveData reads happen only when one of
        // them applies.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x35 covers content value, maxLength, viewModel and invalidate; maxLength is
            // included because the counter needs the current length whenever the limit changes.
            if ((dirtyFlags & 0x35L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    // Re-points slot 0 at the current content LiveData, so edits in a swapped view
                    // model are observed.
                    updateLiveDataRegistration(0, viewModelContent);

                    if (viewModelContent != null) {
                        // read viewModel.content.getValue()
                        viewModelContentGetValue = viewModelContent.getValue();
                    }

                    // Null content leaves the length at 0; with content "hello" the length is 5,
                    // and with a maxLength of 100 the counter receives 5 and 100.
                    if (viewModelContentGetValue != null) {
                        // read viewModel.content.getValue().length()
                        viewModelContentGetValueLength = viewModelContentGetValue.length();
                    }
            }
            // 0x32 is classify value (0x2), viewModel (0x10) or invalidate (0x20).
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.classify
                        viewModelClassify = viewModel.getClassify();
                    }
                    updateLiveDataRegistration(1, viewModelClassify);

                    if (viewModelClassify != null) {
                        // read viewModel.classify.getValue()
                        viewModelClassifyGetValue1 = viewModelClassify.getValue();
                    }

                    // A null classify leaves explain null, so the explain TextView ends up empty.
                    if (viewModelClassifyGetValue1 != null) {
                        // read viewModel.classify.getValue().getExplain()
                        viewModelClassifyGetValueExplain = viewModelClassifyGetValue1.getExplain();
                    }
            }
        }
        // 0x31 leaves out maxLength (0x4), so changing the limit does not push content back into
        // the input. TextViewBindingAdapter.setText skips unchanged text, which keeps the round
        // trip from inputListener from resetting the field.
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, viewModelContentGetValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Runs for a maxLength change (0x4) or a full invalidate.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.input, maxLength);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only under 0x20, that is at construction or after invalidateAll;
            // inputListener is a single field, so each attach uses the same object.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Null handlers pass a null listener here and disable the classify click.
            this.mboundView1.setOnClickListener(handlersChangeClassifyListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelClassifyGetValueExplain);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // Both the length and the limit are recomputed whenever 0x35 matches, so the counter
            // never pairs a stale length with a new limit.
            com.kw13.app.binding.TextViewAttrAdapter.setContentCount(this.mboundView4, viewModelContentGetValueLength, maxLength);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public QuickReplyAddDecorator value;
        public OnClickListenerImpl setValue(QuickReplyAddDecorator value) {
            this.value = value;
            // Returns null for a null decorator so that no stub gets attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards a click on the classify FrameLayout; value is non-null whenever the stub is
            // attached.
            this.value.changeClassify(arg0); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.classify
        flag 2 (0x4L): maxLength
        flag 3 (0x8L): handlers
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
