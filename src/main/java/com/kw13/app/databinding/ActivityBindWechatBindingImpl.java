/*
 * Binds an image view and a button to two plain variables, a String and an OnClickListener, with
 * no observed fields. Each setter stores its value, sets its own dirty bit, notifies listeners
 * under its variable id and requests a rebind. executeBindings then clears the bits under the lock
 * and updates only the view whose mask matches, so changing one variable leaves the other view
 * alone.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public class ActivityBindWechatBindingImpl extends ActivityBindWechatBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Views with no binding expression take slots 3 to 11. Slots 0 to 2 hold the root, the
        // image and the button, which the constructor reads and untags.
        viewIdMap.put(R.id.title_layout, 3);
        viewIdMap.put(R.id.step_layout, 4);
        viewIdMap.put(R.id.bind_wechat_step_1, 5);
        viewIdMap.put(R.id.bind_wechat_step_2, 6);
        viewIdMap.put(R.id.bind_wechat_step_2_image, 7);
        viewIdMap.put(R.id.bind_wechat_step_3, 8);
        viewIdMap.put(R.id.bind_wechat_step_4, 9);
        viewIdMap.put(R.id.qrcode_layout, 10);
        viewIdMap.put(R.id.qrcode_tip, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView qrcodeImage;
    @NonNull
    public final android.widget.Button saveButton;

    public ActivityBindWechatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, indexes 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    public ActivityBindWechatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: neither variable is observable, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.qrcodeImage = (android.widget.ImageView) bindings[1];
        this.qrcodeImage.setTag(null);
        this.saveButton = (android.widget.Button) bindings[2];
        this.saveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and is included in both masks, 0x5 and 0x6.
                mDirtyFlags = 0x4L;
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
        // 57 sets the QR string and 61 sets the listener; other ids return false. A value of the
        // wrong type fails the cast with ClassCastException.
        if (57 == variableId) {
            setQrcode((String) variable);
        }
        else if (61 == variableId) {
            setSaveListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrcode(@Nullable String Qrcode) {
        this.mQrcode = Qrcode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setSaveListener(@Nullable android.view.View.OnClickListener SaveListener) {
        this.mSaveListener = SaveListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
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
        java.lang.String qrcode = mQrcode;
        android.view.View.OnClickListener saveListener = mSaveListener;

        // 0x5 means the string changed or a full rebind is due. Setting only the listener (bit
        // 0x2) therefore does not reload the image.
        if ((dirtyFlags & 0x5L) != 0) {

            // The string is the image source and every other loadImage argument is null. A null
            // string is passed through as it is.
            com.kw13.app.binding.ImageViewAttrAdapter.loadImage(this.qrcodeImage, qrcode, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener is passed straight through, which clears any click listener set
            // before.
            this.saveButton.setOnClickListener(saveListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qrcode
        flag 1 (0x2L): saveListener
        flag 2 (0x4L): null
    flag mapping end*/
}
