/*
 * Binds a doctor home screen layout to a DoctorHomeVM and a DoctorHomeFragment, called the
 * decorator here. The constructor pulls views out of a bindings array by index, builds numbered
 * click listeners and marks the binding for a full first pass. Setters and LiveData change
 * callbacks OR bits into mDirtyFlags and ask for a rebind. executeBindings then copies and clears
 * those bits, reads only the LiveData whose bits are set, re-registers observers and pushes values
 * into text, visibility and list adapters. Clicks come back through the two callback methods,
 * which dispatch by source id to whatever decorator is current at click time.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw13.app.appmt.R;

public class FragmentDoctorHomeBindingImpl extends FragmentDoctorHomeBinding implements com.kw13.app.generated.callback.OnClickListener.Listener, com.kw13.app.generated.callback.OnItemClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings gets null for this argument.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to slots 16–32 of the bindings array. Slots
     * 0–15 are the views whose tags the constructor clears. The ids come from two R classes, the
     * imported one and a fully qualified one, so each put must use the class that actually
     * declares that id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rly_container, 16);
        sViewsWithIds.put(R.id.info_holder, 17);
        sViewsWithIds.put(com.kw13.app.R.id.rly_info_holder, 18);
        sViewsWithIds.put(R.id.iv_info_bg, 19);
        sViewsWithIds.put(com.kw13.app.R.id.icon_holder, 20);
        sViewsWithIds.put(com.kw13.app.R.id.icon_bg, 21);
        sViewsWithIds.put(R.id.icon_iv, 22);
        sViewsWithIds.put(R.id.g_lv_holder, 23);
        sViewsWithIds.put(R.id.llyCertHolder, 24);
        sViewsWithIds.put(R.id.tvCertState, 25);
        sViewsWithIds.put(R.id.ivMission, 26);
        sViewsWithIds.put(R.id.tv_prescription_title, 27);
        sViewsWithIds.put(R.id.tv_follow_title, 28);
        sViewsWithIds.put(R.id.tv_patient_title, 29);
        sViewsWithIds.put(R.id.nvNotice, 30);
        sViewsWithIds.put(com.kw13.app.R.id.tv_func_title, 31);
        sViewsWithIds.put(R.id.fv_mission, 32);
    }
    // views
    @NonNull
    public final android.widget.ScrollView scrollRoot;
    /**
     * Along with scrollRoot and llyFollowUp, this view is assigned in this class's constructor
     * rather than passed to the superclass. It comes from slot 5.
     */
    @NonNull
    public final android.widget.LinearLayout llyPrescribe;
    @NonNull
    public final android.widget.LinearLayout llyFollowUp;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener followUpClickListener;
    /**
     * Each listener field is built once in the constructor with this binding and a fixed source
     * id. _internalCallbackOnClick or _internalCallbackOnItemClick switches on that id.
     */
    @Nullable
    public final com.kw13.lib.databinding.adapter.AdapterProvider.OnItemClickListener normalUtilItemClickListener;
    @Nullable
    public final android.view.View.OnClickListener prescribeClickListener;
    @Nullable
    public final android.view.View.OnClickListener noticeClickListener;
    @Nullable
    public final android.view.View.OnClickListener qrClickListener;
    @Nullable
    public final com.kw13.lib.databinding.adapter.AdapterProvider.OnItemClickListener assistantUtilItemClickListener;
    @Nullable
    public final android.view.View.OnClickListener patientClickListener;
    @Nullable
    public final android.view.View.OnClickListener taskClickListener;
    
    /**
     * mapBindings fills an array of 33 slots, indices 0–32. That size must cover the highest index
     * used in sViewsWithIds, which is 32.
     */
    public FragmentDoctorHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 passed to the superclass is the number of observable local fields. It matches
     * localFieldId cases 0–9 in onFieldChange and registration indices 0–9 in executeBindings.
     */
    public FragmentDoctorHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.jude.rollviewpager.RollPagerView) bindings[14]
            , (android.widget.FrameLayout) bindings[3]
            , (com.kw13.app.widget.ActivityFloatView) bindings[32]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.kw13.app.view.weight.NoticeView) bindings[30]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            );
        // Clearing the tag on each expression-bound view, slots 0–15, so those tags no longer hold
        // binding markers.
        this.assistantList.setTag(null);
        this.banner.setTag(null);
        this.flyCertMissionHolder.setTag(null);
        this.ivQr.setTag(null);
        this.llyNoticeArea.setTag(null);
        // Slot 0 is the layout root, a ScrollView.
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.llyPrescribe = (android.widget.LinearLayout) bindings[5];
        this.llyPrescribe.setTag(null);
        this.llyFollowUp = (android.widget.LinearLayout) bindings[7];
        this.llyFollowUp.setTag(null);
        this.normalList.setTag(null);
        this.patient.setTag(null);
        this.tvFollowCount.setTag(null);
        this.tvLevel.setTag(null);
        this.tvName.setTag(null);
        this.tvPatientCount.setTag(null);
        this.tvPatientReward.setTag(null);
        this.tvPrescriptionCount.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        followUpClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 4);
        normalUtilItemClickListener = new com.kw13.app.generated.callback.OnItemClickListener(this, 7);
        prescribeClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 3);
        noticeClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 6);
        qrClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 2);
        assistantUtilItemClickListener = new com.kw13.app.generated.callback.OnItemClickListener(this, 8);
        patientClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 5);
        taskClickListener = new com.kw13.app.generated.callback.OnClickListener(this, 1);
        // Called last so that the first executeBindings sees every view and listener already
        // assigned.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the pending bits with 0x1000, the "null" flag in the mapping.
     * 0x1000 is part of every mask tested in executeBindings. For example, 0x1000 & 0x1404 =
     * 0x1000, which is nonzero, so every branch runs and the click listeners get attached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including bits left over from a change that has not
     * been executed yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter: 84 goes to setVm and 15 goes to setDecorator. Any
     * other id returns false and leaves the binding unchanged. A value of the wrong type for 84 or
     * 15 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (84 == variableId) {
            setVm((com.kw13.app.view.fragments.DoctorHomeVM) variable);
        }
        else if (15 == variableId) {
            setDecorator((com.kw13.app.view.fragment.index.DoctorHomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.kw13.app.view.fragments.DoctorHomeVM Vm) {
        // Bit 0x400 is part of all ten read masks (0x1401, 0x1c02, 0x1404 … 0x1600). A new vm
        // therefore re-reads and re-registers every LiveData on the next pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setDecorator(@Nullable com.kw13.app.view.fragment.index.DoctorHomeFragment Decorator) {
        // Bit 0x800 appears only in 0x1c02 and 0x1c20, so a new decorator rebinds just the two
        // adapter lists. Click callbacks read mDecorator when the click happens and need no
        // rebind.
        this.mDecorator = Decorator;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration, so each case casts to the
     * LiveData type registered at that index. An unknown index returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPatientRewardShowChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onAssistantUtilItemListChange((androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem>>) object, fieldId);
            case 2 :
                return onPatientNumberChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onDoctorNameChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onBannerImageChange((androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.model.response.GetHomeConfig.BannerItem>>) object, fieldId);
            case 5 :
                return onNormalUtilItemListChange((androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem>>) object, fieldId);
            case 6 :
                return onDoctorLevelChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onAssistantUtilDividerChange((androidx.lifecycle.MutableLiveData<androidx.recyclerview.widget.RecyclerView.ItemDecoration>) object, fieldId);
            case 8 :
                return onPrescribeNumberChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onFollowUpNumberChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which stands for a whole-value change, is acted on. Returning true makes the
     * base binding schedule a rebind, while false ignores the event. Bit 0x1 feeds mask 0x1401,
     * which drives tvPatientReward's visibility.
     */
    private boolean onPatientRewardShowChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PatientRewardShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds mask 0x1c02, so a new assistant list value re-runs setAdapterItems on
     * assistantList.
     */
    private boolean onAssistantUtilItemListChange(androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem>> AssistantUtilItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds mask 0x1404, which sets tvPatientCount's text.
     */
    private boolean onPatientNumberChange(androidx.lifecycle.MutableLiveData<java.lang.String> PatientNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0x1408, which sets tvName's text.
     */
    private boolean onDoctorNameChange(androidx.lifecycle.MutableLiveData<java.lang.String> DoctorName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds mask 0x1410, which recomputes the banner's visibility.
     */
    private boolean onBannerImageChange(androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.model.response.GetHomeConfig.BannerItem>> BannerImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds mask 0x1c20, which re-runs setAdapterItems on normalList.
     */
    private boolean onNormalUtilItemListChange(androidx.lifecycle.MutableLiveData<java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem>> NormalUtilItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds mask 0x1440, which sets tvLevel's text.
     */
    private boolean onDoctorLevelChange(androidx.lifecycle.MutableLiveData<java.lang.String> DoctorLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds mask 0x1480, which re-applies assistantList's item decoration.
     */
    private boolean onAssistantUtilDividerChange(androidx.lifecycle.MutableLiveData<androidx.recyclerview.widget.RecyclerView.ItemDecoration> AssistantUtilDivider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds mask 0x1500, which sets tvPrescriptionCount's text.
     */
    private boolean onPrescribeNumberChange(androidx.lifecycle.MutableLiveData<java.lang.String> PrescribeNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 feeds mask 0x1600, which sets tvFollowCount's text.
     */
    private boolean onFollowUpNumberChange(androidx.lifecycle.MutableLiveData<java.lang.String> FollowUpNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first reads values for every dirty group into locals, then applies
     * each local to its view under the same mask. A value that was not read stays null or false,
     * but it is never applied, because the apply test repeats the read test.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String followUpNumberGetValue = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration assistantUtilDividerGetValue = null;
        int patientRewardShowGetValueViewVISIBLEViewGONE = 0;
        java.lang.String doctorLevelGetValue = null;
        boolean bannerImageGetValueCheckUtilsIsAvailableBannerImageGetValueViewVISIBLE = false;
        java.lang.String doctorNameGetValue = null;
        java.lang.String patientNumberGetValue = null;
        java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem> normalUtilItemListGetValue = null;
        java.lang.String prescribeNumberGetValue = null;
        // Taking local copies gives the whole pass one consistent vm and decorator, even if a
        // setter runs meanwhile.
        com.kw13.app.view.fragments.DoctorHomeVM vm = mVm;
        com.kw13.app.view.fragment.index.DoctorHomeFragment decorator = mDecorator;
        java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem> assistantUtilItemListGetValue = null;

        // 0x1fff covers bits 0–12, every bit a setter, callback or invalidateAll can set. Bits 13
        // and 14 are only ever set inside this method.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // This group runs when patientRewardShow changed (0x1), the vm changed (0x400) or
            // everything was invalidated (0x1000).
            if ((dirtyFlags & 0x1401L) != 0) {

                    // read vm != null
                    boolean vmNotNull = (vm) != (null);

                    // read vm.getPatientRewardShow()
                    androidx.lifecycle.LiveData<java.lang.Boolean> vmPatientRewardShow = null;
                if (vmNotNull) {
                    // read vm.getPatientRewardShow()
                    vmPatientRewardShow = vm.getPatientRewardShow();
                }
                // Registration runs even when the LiveData is null, so an observer left on a
                // previous vm's LiveData is replaced. Index 0 must stay paired with case 0 of
                // onFieldChange.
                updateLiveDataRegistration(0, vmPatientRewardShow);


                    // read vm.getPatientRewardShow().getValue()
                    java.lang.Boolean vmPatientRewardShowGetValue = null;

                if (vmPatientRewardShow != null) {
                    // read ((vm.getPatientRewardShow() == null) ? (null) : (vm.getPatientRewardShow().getValue()))
                    vmPatientRewardShowGetValue = vmPatientRewardShow.getValue();
                }

                    // read safeUnbox((((vm != null) ? ((vm.getPatientRewardShow() == null) ? (null) : (vm.getPatientRewardShow().getValue())) : (null))))
                    boolean vmPatientRewardShowGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmPatientRewardShowGetValue);
                // safeUnbox turns a null Boolean into false, so a null vm, a null LiveData or an
                // unset value all give GONE. Bits 0x4000 and 0x2000 record the branch only in the
                // local copy and are never written back to mDirtyFlags.
                if ((dirtyFlags & 0x1401L) != 0) {
                    if (vmPatientRewardShowGetValueSafeUnbox) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                    // read safeUnbox((((vm != null) ? ((vm.getPatientRewardShow() == null) ? (null) : (vm.getPatientRewardShow().getValue())) : (null)))) ? View.VISIBLE : View.GONE
                    patientRewardShowGetValueViewVISIBLEViewGONE = ((vmPatientRewardShowGetValueSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // The mask includes 0x800 because the adapter call also takes the decorator. The
                // list itself is re-read only through vm, and stays null when vm or its LiveData
                // is null.
                if ((dirtyFlags & 0x1c02L) != 0) {

                        // read vm == null
                        boolean vmNull = (vm) == (null);


                        // read vm == null ? null : vm.getAssistantUtilItemList()
                        androidx.lifecycle.LiveData<java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem>> vmAssistantUtilItemList = null;
                if (!vmNull) {
                    // read vm.getAssistantUtilItemList()
                    vmAssistantUtilItemList = vm.getAssistantUtilItemList();
                }
                updateLiveDataRegistration(1, vmAssistantUtilItemList);


                if (vmAssistantUtilItemList != null) {
                    // read vm.getAssistantUtilItemList().getValue()
                    assistantUtilItemListGetValue = vmAssistantUtilItemList.getValue();
                }
            }
                // The vm-null test is repeated in each group because each block is scoped on its
                // own and runs only under its own mask.
                if ((dirtyFlags & 0x1404L) != 0) {

                        // read vm == null ? null : vm.getPatientNumber()
                        androidx.lifecycle.LiveData<java.lang.String> vmPatientNumber = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getPatientNumber()
                    vmPatientNumber = vm.getPatientNumber();
                }
                updateLiveDataRegistration(2, vmPatientNumber);


                if (vmPatientNumber != null) {
                    // read vm.getPatientNumber().getValue()
                    patientNumberGetValue = vmPatientNumber.getValue();
                }
            }
                // Doctor name group: observer index 3 and bit 0x8. A null LiveData or value leaves
                // doctorNameGetValue null.
                if ((dirtyFlags & 0x1408L) != 0) {

                        // read vm == null ? null : vm.getDoctorName()
                        androidx.lifecycle.LiveData<java.lang.String> vmDoctorName = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getDoctorName()
                    vmDoctorName = vm.getDoctorName();
                }
                updateLiveDataRegistration(3, vmDoctorName);


                if (vmDoctorName != null) {
                    // read vm.getDoctorName().getValue()
                    doctorNameGetValue = vmDoctorName.getValue();
                }
            }
                // The banner's visibility comes from the boolean result of CheckUtils.isAvailable
                // on the banner list, which may be null when vm or the LiveData is null.
                if ((dirtyFlags & 0x1410L) != 0) {

                        // read vm == null ? null : vm.getBannerImage()
                        androidx.lifecycle.LiveData<java.util.List<com.kw13.app.model.response.GetHomeConfig.BannerItem>> vmBannerImage = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getBannerImage()
                    vmBannerImage = vm.getBannerImage();
                }
                updateLiveDataRegistration(4, vmBannerImage);


                    // Declared inside this block because only the boolean derived from it is
                    // needed in the apply phase.
                    java.util.List<com.kw13.app.model.response.GetHomeConfig.BannerItem> vmBannerImageGetValue = null;
                if (vmBannerImage != null) {
                    // read vm.getBannerImage().getValue()
                    vmBannerImageGetValue = vmBannerImage.getValue();
                }


                        // read com.zenlenix.utils.lang.CheckUtils.isAvailable(vm.getBannerImage().getValue())
                        bannerImageGetValueCheckUtilsIsAvailableBannerImageGetValueViewVISIBLE = com.zenlenix.utils.lang.CheckUtils.isAvailable(vmBannerImageGetValue);
            }
                // Normal tool list group: bit 0x20 plus the vm, decorator and invalidate bits,
                // which is the same shape as the assistant list's 0x1c02.
                if ((dirtyFlags & 0x1c20L) != 0) {

                        // read vm == null ? null : vm.getNormalUtilItemList()
                        androidx.lifecycle.LiveData<java.util.List<com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem>> vmNormalUtilItemList = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getNormalUtilItemList()
                    vmNormalUtilItemList = vm.getNormalUtilItemList();
                }
                updateLiveDataRegistration(5, vmNormalUtilItemList);


                if (vmNormalUtilItemList != null) {
                    // read vm.getNormalUtilItemList().getValue()
                    normalUtilItemListGetValue = vmNormalUtilItemList.getValue();
                }
            }
                // Doctor level group: observer index 6 and bit 0x40.
                if ((dirtyFlags & 0x1440L) != 0) {

                        // read vm == null ? null : vm.getDoctorLevel()
                        androidx.lifecycle.LiveData<java.lang.String> vmDoctorLevel = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getDoctorLevel()
                    vmDoctorLevel = vm.getDoctorLevel();
                }
                updateLiveDataRegistration(6, vmDoctorLevel);


                if (vmDoctorLevel != null) {
                    // read vm.getDoctorLevel().getValue()
                    doctorLevelGetValue = vmDoctorLevel.getValue();
                }
            }
                // Divider group: index 7 and bit 0x80. The value is an ItemDecoration object, not
                // text.
                if ((dirtyFlags & 0x1480L) != 0) {

                        // read vm == null ? null : vm.getAssistantUtilDivider()
                        androidx.lifecycle.LiveData<androidx.recyclerview.widget.RecyclerView.ItemDecoration> vmAssistantUtilDivider = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getAssistantUtilDivider()
                    vmAssistantUtilDivider = vm.getAssistantUtilDivider();
                }
                updateLiveDataRegistration(7, vmAssistantUtilDivider);


                if (vmAssistantUtilDivider != null) {
                    // read vm.getAssistantUtilDivider().getValue()
                    assistantUtilDividerGetValue = vmAssistantUtilDivider.getValue();
                }
            }
                // Prescription count group: index 8 and bit 0x100.
                if ((dirtyFlags & 0x1500L) != 0) {

                        // read vm == null ? null : vm.getPrescribeNumber()
                        androidx.lifecycle.LiveData<java.lang.String> vmPrescribeNumber = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getPrescribeNumber()
                    vmPrescribeNumber = vm.getPrescribeNumber();
                }
                updateLiveDataRegistration(8, vmPrescribeNumber);


                if (vmPrescribeNumber != null) {
                    // read vm.getPrescribeNumber().getValue()
                    prescribeNumberGetValue = vmPrescribeNumber.getValue();
                }
            }
                // Follow-up count group: index 9 and bit 0x200.
                if ((dirtyFlags & 0x1600L) != 0) {

                        // read vm == null ? null : vm.getFollowUpNumber()
                        androidx.lifecycle.LiveData<java.lang.String> vmFollowUpNumber = null;
                        // read vm == null
                        boolean vmNull = (vm) == (null);

                if (!vmNull) {
                    // read vm.getFollowUpNumber()
                    vmFollowUpNumber = vm.getFollowUpNumber();
                }
                updateLiveDataRegistration(9, vmFollowUpNumber);


                if (vmFollowUpNumber != null) {
                    // read vm.getFollowUpNumber().getValue()
                    followUpNumberGetValue = vmFollowUpNumber.getValue();
                }
            }
        }

        // Apply phase. Each view is touched only when its own mask matches, so one LiveData change
        // updates just one view.
        if ((dirtyFlags & 0x1480L) != 0) {

            com.kw13.lib.databinding.adapter.AdapterProvider.setItemDecoration(this.assistantList, assistantUtilDividerGetValue);
        }
        if ((dirtyFlags & 0x1c02L) != 0) {

            // Passes the decorator, the item layout, the current list and the item listener with
            // source id 8. A null decorator or list is passed through unchanged.
            com.kw13.lib.databinding.adapter.AdapterProvider.setAdapterItems(this.assistantList, decorator, com.kw13.app.R.layout.item_home_assistant, assistantUtilItemListGetValue, null, assistantUtilItemClickListener);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            // The boolean computed in the read phase decides the banner's visibility through
            // setViewVisible.
            com.kw13.lib.databinding.adapter.AdapterProvider.setViewVisible(this.banner, bannerImageGetValueCheckUtilsIsAvailableBannerImageGetValueViewVISIBLE);
        }
        // 0x1000 is set only by invalidateAll, so the six click listeners are attached on the
        // first pass and after each invalidateAll, but not when vm or decorator changes.
        if ((dirtyFlags & 0x1000L) != 0) {

            // flyCertMissionHolder gets source id 1, ivQr id 2, llyNoticeArea id 6, llyPrescribe
            // id 3, llyFollowUp id 4 and patient id 5.
            this.flyCertMissionHolder.setOnClickListener(taskClickListener);
            this.ivQr.setOnClickListener(qrClickListener);
            this.llyNoticeArea.setOnClickListener(noticeClickListener);
            this.llyPrescribe.setOnClickListener(prescribeClickListener);
            this.llyFollowUp.setOnClickListener(followUpClickListener);
            this.patient.setOnClickListener(patientClickListener);
        }
        if ((dirtyFlags & 0x1c20L) != 0) {

            // Same call as for assistantList, but with the normal item layout and the listener
            // with source id 7.
            com.kw13.lib.databinding.adapter.AdapterProvider.setAdapterItems(this.normalList, decorator, com.kw13.app.R.layout.item_home_normal, normalUtilItemListGetValue, null, normalUtilItemClickListener);
        }
        if ((dirtyFlags & 0x1600L) != 0) {

            // The follow-up count goes in as a String exactly as the vm holds it. No formatting
            // happens here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowCount, followUpNumberGetValue);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, doctorLevelGetValue);
        }
        if ((dirtyFlags & 0x1408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, doctorNameGetValue);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPatientCount, patientNumberGetValue);
        }
        // tvPatientReward's visibility uses the VISIBLE or GONE value chosen from safeUnbox in the
        // read phase.
        if ((dirtyFlags & 0x1401L) != 0) {

            this.tvPatientReward.setVisibility(patientRewardShowGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrescriptionCount, prescribeNumberGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // decorator
        com.kw13.app.view.fragment.index.DoctorHomeFragment decorator = mDecorator;
        // decorator != null
        boolean decoratorJavaLangObjectNull = false;



        // The decorator is read when the click happens. If no decorator is set, the click is
        // dropped without effect.
        decoratorJavaLangObjectNull = (decorator) != (null);
        if (decoratorJavaLangObjectNull) {
            // Source ids match those given in the constructor. For example, a tap on patient
            // arrives with id 5 and calls patientClick. An id outside 1–6 falls through the switch
            // and does nothing.
            switch(sourceId) {
                case 1: {
                    decorator.toTask();
                    break;
                }
                case 2: {
                    decorator.qrClick();
                    break;
                }
                case 3: {
                    decorator.prescribeClick();
                    break;
                }
                case 4: {
                    decorator.followUpClick();
                    break;
                }
                case 5: {
                    decorator.patientClick();
                    break;
                }
                case 6: {
                    decorator.noticeClick();
                    break;
                }
            }
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , com.kw13.lib.databinding.recyclerview.DataBindingViewHolder holder, java.lang.Object item, int position) {
        // localize variables for thread safety
        // decorator
        com.kw13.app.view.fragment.index.DoctorHomeFragment decorator = mDecorator;
        // decorator != null
        boolean decoratorJavaLangObjectNull = false;



        // Same null-decorator rule as the click callback. Ids 7 and 8 come from the normal list
        // and the assistant list listeners.
        decoratorJavaLangObjectNull = (decorator) != (null);
        if (decoratorJavaLangObjectNull) {
            switch(sourceId) {
                case 7: {
                    // The item is cast to FunctionItem, so the adapters must deliver FunctionItem
                    // objects, or this throws ClassCastException.
                    com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem functionItem = ((com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem) item);
                    decorator.onNormalUtilClick(functionItem);
                    break;
                }
                // An assistant list tap goes to onAssistantUtilClick with the tapped FunctionItem,
                // and the holder and position are not forwarded.
                case 8: {
                    com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem functionItem = ((com.kw13.app.view.fragments.DoctorHomeVM.FunctionItem) item);
                    decorator.onAssistantUtilClick(functionItem);
                    break;
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.patientRewardShow
        flag 1 (0x2L): vm.assistantUtilItemList
        flag 2 (0x4L): vm.patientNumber
        flag 3 (0x8L): vm.doctorName
        flag 4 (0x10L): vm.bannerImage
        flag 5 (0x20L): vm.normalUtilItemList
        flag 6 (0x40L): vm.doctorLevel
        flag 7 (0x80L): vm.assistantUtilDivider
        flag 8 (0x100L): vm.prescribeNumber
        flag 9 (0x200L): vm.followUpNumber
        flag 10 (0x400L): vm
        flag 11 (0x800L): decorator
        flag 12 (0x1000L): null
        flag 13 (0x2000L): android.view.View.GONE
        flag 14 (0x4000L): android.view.View.VISIBLE
    flag mapping end*/
}
