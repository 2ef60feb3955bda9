package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.appmt.R;

/**
 * Implements ActivityDoctorScheduleBinding. Of all the views, only countText is bound, to the
 * count variable. setCount stores the number, sets bit 0x1 and requests a rebind. executeBindings
 * then shows countText only for a positive count and passes the number to setApplyCount.
 */
public class ActivityDoctorScheduleBindingImpl extends ActivityDoctorScheduleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slots 2 to 11 hold the views with no binding expression. The ids come from several R
        // classes, and each one must match the id used in the inflated layout.
        viewIdMap.put(R.id.toolbar_holder, 2);
        viewIdMap.put(com.zenlenix.R.id.toolbar, 3);
        viewIdMap.put(com.zenlenix.R.id.toolbar_title, 4);
        viewIdMap.put(R.id.toolbar_divider, 5);
        viewIdMap.put(R.id.online, 6);
        viewIdMap.put(com.kw13.app.R.id.offline, 7);
        viewIdMap.put(R.id.studio_ll, 8);
        viewIdMap.put(com.kw13.app.R.id.add_schedule, 9);
        viewIdMap.put(com.kw13.app.R.id.book_list, 10);
        viewIdMap.put(com.kw13.app.R.id.flyFreeClinic, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView countText;

    public ActivityDoctorScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, indexes 0 to 11. Slots 0 and 1 are the root and countText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    public ActivityDoctorScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and sits inside the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // 13 is count's id. The cast unboxes, so a null value throws NullPointerException and a
        // non-Integer value throws ClassCastException.
        if (13 == variableId) {
            setCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int count = mCount;
        boolean countBooleanViewVISIBLEViewGONE = false;

        // 0x3 means count changed or a full rebind is due.
        if ((dirtyFlags & 0x3L) != 0) {


                // read count > 0
                countBooleanViewVISIBLEViewGONE = (count) > (0);
            // Records which branch was taken: 0x8 for a positive count, 0x4 for zero or negative.
            // For example, 5 sets 0x8 and 0 or -2 sets 0x4. These bits live only in the local
            // copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(countBooleanViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setApplyCount receives the raw number even when it is zero and the view is about to
            // be hidden.
            com.kw13.app.binding.TextViewAttrAdapter.setApplyCount(this.countText, count);
            // VISIBLE only when count is above 0. Zero and negative values use GONE, so the view
            // takes no space.
            this.countText.setVisibility(((countBooleanViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): null
        flag 2 (0x4L): count > 0 is false
        flag 3 (0x8L): count > 0 is true
    flag mapping end*/
}
