/*
 * Binds one list row, made of a checkbox, a name, an icon and a short tip label, to two variables:
 * a checked flag and an InterrogationType. Each setter stores its value, sets one bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later copies and clears
 * those bits and updates only the views whose bits are set. The checkbox also writes back through
 * checkedListener into setChecked, so the variable and the box stay in step both ways.
 */
package com.kw13.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public class ItemInterrogationTemplateBindingImpl extends ItemInterrogationTemplateBinding  {

    /**
     * Both tables are null because there are no included layouts and no views found by id alone,
     * so mapBindings fills the array only from the layout's binding tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemInterrogationTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: 0 is the root ConstraintLayout, 1 the icon, 2 the name, 3 the
        // checkbox and 4 the tip text, matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemInterrogationTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared once the views are mapped, and setRootTag then marks the root so this
        // binding can be looked up from the view.
        this.edit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.typeIcon.setTag(null);
        this.typeTip.setTag(null);
        setRootTag(root);
        // Starts with a full refresh pending, so the first pass also attaches the listener and the
        // crop, which depend on no variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone redoes everything, because every mask tested in executeBindings
                // contains it (0x5, 0x6 and 0x4).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a full refresh that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7 and 81 select checked and type, and any other id returns false. The value for id 7
        // must be a non-null Boolean because it is unboxed.
        if (7 == variableId) {
            setChecked((boolean) variable);
        }
        else if (81 == variableId) {
            setType((com.kw13.app.model.response.InterrogationType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecked(boolean Checked) {
        // The value is stored before the bit is set, so the pass that sees the bit reads the new
        // value. requestRebind schedules executeBindings and does not run it at once.
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable com.kw13.app.model.response.InterrogationType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // sets a fresh bit for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = mChecked;
        com.kw13.app.model.response.InterrogationType type = mType;
        java.lang.String typeName = null;
        java.lang.String typeAbbr = null;
        int typeTypeTipVISIBLEGONE = 0;
        java.lang.String typeIcon = null;
        boolean typeShowTypeTip = false;

        // Mask 0x6 means type changed (0x2) or a full refresh (0x4). If type is null, name,
        // abbreviation and icon stay null and showTypeTip stays false, so the tip ends up GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            if (type != null) {
                // read type.name
                typeName = type.getName();
                // read type.abbr
                typeAbbr = type.getAbbr();
                // read type.showTypeTip
                typeShowTypeTip = type.showTypeTip();
                // read type.icon
                typeIcon = type.getIcon();
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeShowTypeTip) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read type.showTypeTip ? View.VISIBLE : View.GONE
                typeTypeTipVISIBLEGONE = ((typeShowTypeTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x5 means checked changed (0x1) or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.edit, checked);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on a full refresh. With no change listener and checkedListener as the
            // inverse listener, taps on the box flow back into mChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.edit, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)checkedListener);
            com.kw13.app.binding.ViewAttrAdapter.setRoundRectCrop(this.mboundView0, this.mboundView0.getResources().getDimension(R.dimen.radius_6));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, typeName);
            // Loads the icon URL with ic_inquiry_default as the fallback drawable. The trailing 1
            // and nulls are passed to loadImage unchanged.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.typeIcon, typeIcon, null, getDrawableFromResource(this.typeIcon, R.drawable.ic_inquiry_default), null, null, null, 1, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeTip, typeAbbr);
            this.typeTip.setVisibility(typeTypeTipVISIBLEGONE);
        }
    }
    // writes the checkbox state back into the checked variable
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // setChecked sets bit 0x1 and requests a rebind, so the next pass writes back to the
            // box the same state it already shows.
            boolean callbackArg_0 = edit.isChecked();
            setChecked(callbackArg_0);
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): type
        flag 2 (0x4L): null
        flag 3 (0x8L): type.showTypeTip ? View.VISIBLE : View.GONE
        flag 4 (0x10L): type.showTypeTip ? View.VISIBLE : View.GONE
    flag mapping end*/
}
