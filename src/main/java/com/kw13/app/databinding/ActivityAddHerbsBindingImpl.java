/*
 * Binds the add-herbs screen to a HerbsAddViewModel: four LiveData values from the view model
 * decide which views show and what the selection label reads. Setting the view model, or a change
 * in any observed LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock and reruns only the blocks whose mask overlaps them.
 * Each LiveData is registered under a fixed local field id from 0 to 3, and onFieldChange maps
 * that id back to its bit, so the ids in updateLiveDataRegistration and onFieldChange must stay in
 * step.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;
import com.kw13.app.decorators.prescription.choose.HerbsAddViewModel;

public class ActivityAddHerbsBindingImpl extends ActivityAddHerbsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Views with an id but no binding expression get slots 9 to 14 of the bindings array.
        // Slots 0 to 8 are the tagged views that the constructor reads by index.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.layout_search, 9);
        viewIdMap.put(com.zenlenix.R.id.toolbar, 10);
        viewIdMap.put(com.zenlenix.R.id.toolbar_title, 11);
        viewIdMap.put(R.id.herbTagsView, 12);
        viewIdMap.put(com.kw13.proxylib.R.id.keyboard_switcher, 13);
        viewIdMap.put(R.id.keyboard_view, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView selectedEmptyTip;
    @NonNull
    public final android.widget.FrameLayout showListContainer;
    @NonNull
    public final android.widget.TextView showListTip;

    public ActivityAddHerbsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 15-slot array, one slot for each view index from 0 to 14, then
        // hands it to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }
    public ActivityAddHerbsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, the LiveData ids 0 to 3. The casts pick
        // views by slot, so each index must match the slot set in viewIdMap or by the layout tag.
        super(bindingComponent, root, 4
            , (com.kw13.app.widget.FlexLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.kw13.lib.widget.keyboard.CustomKeyBoardView) bindings[14]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.zenlenix.widget.WholeShowRV) bindings[5]
            , (android.widget.ScrollView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each captured view has its tag cleared, so the tag used to find it does not stay on the
        // view.
        this.rootLayout.setTag(null);
        this.selectedEmptyTip = (android.widget.TextView) bindings[4];
        this.selectedEmptyTip.setTag(null);
        this.showListContainer = (android.widget.FrameLayout) bindings[6];
        this.showListContainer.setTag(null);
        this.showListTip = (android.widget.TextView) bindings[8];
        this.showListTip.setTag(null);
        this.recycler.setTag(null);
        this.rvSelected.setTag(null);
        this.scrollView.setTag(null);
        this.tvLabelSelect.setTag(null);
        this.tvLabelUnSelect.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills all views even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit. It is in all four masks (0x31, 0x32, 0x34, 0x38),
                // so every block runs on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, including the all-ones value the field
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 84 is the variable id for vm. Any other id returns false, telling the caller this layout
        // has no such variable.
        if (84 == variableId) {
            setVm((HerbsAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable HerbsAddViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in every mask, so a new view model rereads all four LiveData and
            // re-registers each of them against the new object.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings.
        // Unknown ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onSelectedListChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.model.bean.HerbsBean>>) object, fieldId);
            case 1 :
                return onQueryChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onShowListChanged((androidx.lifecycle.MediatorLiveData<java.util.List<com.kw13.app.model.bean.HerbsBean>>) object, fieldId);
            case 3 :
                return onSelectTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedListChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.model.bean.HerbsBean>> MVmSelectedList, int fieldId) {
        // Only field id 0, the whole-value change a LiveData reports, sets bit 0x1 and returns
        // true. Any other id is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onQueryChanged(androidx.lifecycle.MutableLiveData<java.lang.String> MVmQuery, int fieldId) {
        // Same rule, setting bit 0x2 for the query LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowListChanged(androidx.lifecycle.MediatorLiveData<java.util.List<com.kw13.app.model.bean.HerbsBean>> MVmShowList, int fieldId) {
        // Same rule, setting bit 0x4 for the show-list LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectTitleChanged(androidx.lifecycle.LiveData<java.lang.String> MVmSelectTitleShow, int fieldId) {
        // Same rule, setting bit 0x8 for the title LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives during this pass
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HerbsAddViewModel vm = mVm;
        java.util.List<com.kw13.app.model.bean.HerbsBean> vmSelectedListGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSelectTitleShow = null;
        boolean vmSelectedListBooleanMIsAvailableVmSelectNListValue = false;
        java.lang.String vmSelectTitleShowGetValue = null;
        java.util.List<com.kw13.app.model.bean.HerbsBean> vmShowListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmQuery = null;
        androidx.lifecycle.MediatorLiveData<java.util.List<com.kw13.app.model.bean.HerbsBean>> vmShowList = null;
        java.lang.String vmQueryGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.model.bean.HerbsBean>> vmSelectedList = null;
        boolean vmShowListBooleanMIsAvailableVmShowNListValue = false;
        boolean vmShowListBooleanMIsAvailableVmShowNListValueInvBooleanViewGONEVISIBLE = false;
        boolean vmQueryBooleanMIsAvailableVmQNValue = false;
        boolean vmQueryBooleanMIsAvailableVmQNValueInvBooleanViewGONEVISIBLE = false;
        boolean vmSelectedListBooleanMIsAvailableVmSelectNListValueInvBooleanViewGONEVISIBLE = false;

        // 0x3f covers all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x31 fires on a selected-list change (0x1), a new vm (0x10) or a full rebind
                // (0x20). Re-registering keeps local field 0 observing the current LiveData. When
                // vm is null, the registration is updated with null and the value stays null.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (vm != null) {
                            // read vm.getMCurSelectedLD()
                            vmSelectedList = vm.getMCurSelectedLD();
                        }
                        updateLiveDataRegistration(0, vmSelectedList);


                        if (vmSelectedList != null) {
                            // read vm.getMCurSelectedLD().getValue()
                            vmSelectedListGetValue = vmSelectedList.getValue();
                        }


                        // The flag and its inverse are computed together, so the empty tip and the
                        // selected list always receive opposite booleans.
                        vmSelectedListBooleanMIsAvailableVmSelectNListValue = com.zenlenix.utils.lang.CheckUtils.isAvailable(vmSelectedListGetValue);


                        vmSelectedListBooleanMIsAvailableVmSelectNListValueInvBooleanViewGONEVISIBLE = !vmSelectedListBooleanMIsAvailableVmSelectNListValue;
                }
                // 0x32 fires on a query change, a new vm or a full rebind, and re-registers local
                // field 1.
                if ((dirtyFlags & 0x32L) != 0) {
                        if (vm != null) {
                            // read vm.getMQueryLD()
                            vmQuery = vm.getMQueryLD();
                        }
                        updateLiveDataRegistration(1, vmQuery);


                        if (vmQuery != null) {
                            // read vm.getMQueryLD().getValue()
                            vmQueryGetValue = vmQuery.getValue();
                        }


                        vmQueryBooleanMIsAvailableVmQNValue = com.zenlenix.utils.lang.CheckUtils.isAvailable(vmQueryGetValue);


                        vmQueryBooleanMIsAvailableVmQNValueInvBooleanViewGONEVISIBLE = !vmQueryBooleanMIsAvailableVmQNValue;
                }
                // 0x34 fires on a show-list change, a new vm or a full rebind, and re-registers
                // local field 2.
                if ((dirtyFlags & 0x34L) != 0) {
                        if (vm != null) {
                            // read vm.getMShowListLD()
                            vmShowList = vm.getMShowListLD();
                        }
                        updateLiveDataRegistration(2, vmShowList);


                        if (vmShowList != null) {
                            // read vm.getMShowListLD().getValue()
                            vmShowListGetValue = vmShowList.getValue();
                        }


                        vmShowListBooleanMIsAvailableVmShowNListValue = com.zenlenix.utils.lang.CheckUtils.isAvailable(vmShowListGetValue);


                        vmShowListBooleanMIsAvailableVmShowNListValueInvBooleanViewGONEVISIBLE = !vmShowListBooleanMIsAvailableVmShowNListValue;
                }
                // 0x38 fires on a title change, a new vm or a full rebind. Only the raw string is
                // read here; no availability check applies.
                if ((dirtyFlags & 0x38L) != 0) {
                        if (vm != null) {
                            // read vm.getSelectTitleShow()
                            vmSelectTitleShow = vm.getSelectTitleShow();
                        }
                        updateLiveDataRegistration(3, vmSelectTitleShow);


                        if (vmSelectTitleShow != null) {
                            // read vm.getSelectTitleShow().getValue()
                            vmSelectTitleShowGetValue = vmSelectTitleShow.getValue();
                        }
                }
        }
        // The view updates reuse the same masks. For example, a query change alone (bits 0x2)
        // skips the list and title updates, while a new vm (0x10) passes every mask and refreshes
        // all views.
        if ((dirtyFlags & 0x31L) != 0) {

            // selectedEmptyTip gets the inverse of the boolean given to rvSelected, so the pair
            // always toggles together.
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.selectedEmptyTip, vmSelectedListBooleanMIsAvailableVmSelectNListValueInvBooleanViewGONEVISIBLE);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.rvSelected, vmSelectedListBooleanMIsAvailableVmSelectNListValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The container gets the inverse of the boolean given to showListTip and
            // tvLabelUnSelect.
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.showListContainer, vmShowListBooleanMIsAvailableVmShowNListValueInvBooleanViewGONEVISIBLE);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.showListTip, vmShowListBooleanMIsAvailableVmShowNListValue);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.tvLabelUnSelect, vmShowListBooleanMIsAvailableVmShowNListValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // recycler gets the query flag and scrollView gets its inverse.
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.recycler, vmQueryBooleanMIsAvailableVmQNValue);
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.scrollView, vmQueryBooleanMIsAvailableVmQNValueInvBooleanViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The label takes the title LiveData's current value through setHtmlText. A null vm or
            // a null LiveData passes null.
            com.kw13.lib.databinding.adapter.AdapterProvider.setHtmlText(this.tvLabelSelect, vmSelectTitleShowGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.getMCurSelectedLD()
        flag 1 (0x2L): vm.getMQueryLD()
        flag 2 (0x4L): vm.getMShowListLD()
        flag 3 (0x8L): vm.getSelectTitleShow()
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
