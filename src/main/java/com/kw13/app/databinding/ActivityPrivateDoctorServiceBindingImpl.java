/*
 * Binds the private doctor service screen: three click listeners are wired to a
 * PrivateDoctorServiceDecorator set as handlers, and the tip TextView shows a string formatted
 * with the view model's count LiveData. The setters and the LiveData callback only OR bits into
 * mDirtyFlags (0x1 count value, 0x2 handlers, 0x4 viewModel, 0x8 full invalidate) and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and refreshes
 * just the views whose masks hit them: 0xa for the listeners and 0xd for the tip. Listener stubs
 * are created once and reused, each pointing at the current handlers.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.R;
import com.kw13.app.decorators.doctor.PrivateDoctorServiceDecorator;

public class ActivityPrivateDoctorServiceBindingImpl extends ActivityPrivateDoctorServiceBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.Button mboundView4;
    // listeners
    public OnClickListenerImpl mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorOnRefuseTipAndroidViewViewOnClickListener;
    /**
     * Like the refuse-tip stub above, these stubs are created on first need in executeBindings and
     * reused on every later rebind.
     */
    public OnClickListenerImpl1 mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorJoinAndroidViewViewOnClickListener;
    public OnClickListenerImpl2 mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorExitAndroidViewViewOnClickListener;

    public ActivityPrivateDoctorServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all five views, indexes 0 to 4, are located by their layout
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityPrivateDoctorServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, which updateLiveDataRegistration and
        // onFieldChange both use for viewModel.count.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.button.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.refuseTip.setTag(null);
        this.tip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses 0x8, and both masks in executeBindings include it, so a full
                // invalidate refreshes the listeners and the tip together.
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
        // 28 and 83 are the same ids the handlers and viewModel setters pass to
        // notifyPropertyChanged; any other id leaves state untouched and returns false. A value of
        // the wrong type fails the cast with ClassCastException.
        if (28 == variableId) {
            setHandlers((PrivateDoctorServiceDecorator) variable);
        }
        else if (83 == variableId) {
            setViewModel((com.kw13.app.viewmodel.PrivateDoctorServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable PrivateDoctorServiceDecorator Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // OR keeps the bits of earlier changes that have not been bound yet.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.kw13.app.viewmodel.PrivateDoctorServiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId 0; marking 0x1 and returning true makes only the tip
     * reformat on the next rebind, leaving the listeners alone.
     */
    private boolean onChangeViewModelCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Snapshotting and clearing under the lock means a change that lands while binding
            // runs sets fresh bits and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCountGetValueTipResourcesGetStringPrivateDoctorServiceTipViewModelCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCount = null;
        com.kw13.app.viewmodel.PrivateDoctorServiceViewModel viewModel = mViewModel;
        com.kw13.app.decorators.doctor.PrivateDoctorServiceDecorator handlers = mHandlers;
        java.lang.Integer viewModelCountGetValue1 = null;
        java.lang.String viewModelCountGetValueTipResourcesGetString = null;
        android.content.res.Resources viewModelCountGetValueTipResources = null;
        OnClickListenerImpl handlersOnRefuseTipListener = null;
        OnClickListenerImpl1 handlersJoinListener = null;
        OnClickListenerImpl2 handlersExitListener = null;

        // 0xa is handlers (0x2) or full invalidate (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
                // With null handlers the three listeners stay null, so the views below get a null
                // click listener and stop reacting to clicks.
                if (handlers != null) {
                    // setValue points the reused stub at the current handlers and returns the stub
                    // itself, because handlers is non-null here.
                    handlersOnRefuseTipListener = ((mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorOnRefuseTipAndroidViewViewOnClickListener == null) ? (mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorOnRefuseTipAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorOnRefuseTipAndroidViewViewOnClickListener).setValue(handlers);
                    handlersJoinListener = ((mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorJoinAndroidViewViewOnClickListener == null) ? (mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorJoinAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorJoinAndroidViewViewOnClickListener).setValue(handlers);
                    handlersExitListener = ((mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorExitAndroidViewViewOnClickListener == null) ? (mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorExitAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mAppKw13DecoratorsDoctorPrivateDoctorServiceDecoratorExitAndroidViewViewOnClickListener).setValue(handlers);
                }
        }
        // 0xd is count value (0x1), viewModel (0x4) or full invalidate (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                // Points observation slot 0 at the current count LiveData, so later count updates
                // reach onChangeViewModelCount even after the view model is swapped.
                updateLiveDataRegistration(0, viewModelCount);

                // When viewModel or count is null the tip is still formatted, with a null
                // argument; with a count of 3 the string resource is formatted with 3.
                if (viewModelCount != null) {
                    // read viewModel.count.getValue()
                    viewModelCountGetValue1 = viewModelCount.getValue();
                }

                // read tip.getResources()
                viewModelCountGetValueTipResources = tip.getResources();
                // read tip.getResources().getString(R.string.private_doctor_service_tip, viewModel.count.getValue())
                viewModelCountGetValueTipResourcesGetString = viewModelCountGetValueTipResources.getString(R.string.private_doctor_service_tip, viewModelCountGetValue1);
                viewModelCountGetValueTipResourcesGetStringPrivateDoctorServiceTipViewModelCountGetValue = viewModelCountGetValueTipResourcesGetString;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.button.setOnClickListener(handlersJoinListener);
            this.mboundView4.setOnClickListener(handlersExitListener);
            this.refuseTip.setOnClickListener(handlersOnRefuseTipListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tip, viewModelCountGetValueTipResourcesGetStringPrivateDoctorServiceTipViewModelCountGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public PrivateDoctorServiceDecorator value;
        public OnClickListenerImpl setValue(PrivateDoctorServiceDecorator value) {
            this.value = value;
            // Returning null for a null decorator lets the result go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // There is no null check here: the stub is attached only after setValue received a
            // non-null decorator, and later null handlers detach it rather than clearing value.
            this.value.onRefuseTip(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public PrivateDoctorServiceDecorator value;
        public OnClickListenerImpl1 setValue(PrivateDoctorServiceDecorator value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Receives clicks on button, as wired in executeBindings.
            this.value.join(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public PrivateDoctorServiceDecorator value;
        public OnClickListenerImpl2 setValue(PrivateDoctorServiceDecorator value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Receives clicks on mboundView4, the Button at index 4.
            this.value.exit(arg0); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.count
        flag 1 (0x2L): handlers
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
