/*
 * Bottom dialog for picking one of two sex labels on a non-cyclic wheel. show stores the starting
 * value and a listener. Once the view exists, the wheel is filled from the labels_sex string
 * array, and onOpen moves it to the stored value. Confirm maps the wheel position back to a label
 * for the listener. Index 0 means "男" and any other index means "女", so the array order must match
 * that mapping.
 */
package com.kw13.lib.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.widget.wheel.WheelView;
import com.zenlenix.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.zenlenix.widget.wheel.adapters.ArrayWheelAdapter;
import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.base.BaseDialogFragment;

public class SexDialogF extends BaseDialogFragment {
    public OnSexChangeListener sexChangeListener;
    /**
     * Used as the starting value until show supplies another.
     */
    public String sex = "男";
    @BindView(R2.id.sex_wheel)
    public WheelView sexWheel;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_sex;
    }

    public void show(FragmentManager manager, String sex, OnSexChangeListener changeListener) {
        this.sex = sex;
        this.sexChangeListener = changeListener;
        super.show(manager);
    }

    @Override
    public void onSafeViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(contentView, savedInstanceState);
        setupWheel();
    }

    @Override
    public void onOpen() {
        // Any value other than exactly "男", including null, selects index 1.
        sexWheel.setCurrentItem("男".equals(sex) ? 0 : 1);
    }


    @Override
    public void setWindowLayout(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void setupWheel() {
        // Non-cyclic, so the wheel stops at its first and last label instead of wrapping.
        sexWheel.setCyclic(false);
        String[] items = getResources().getStringArray(R.array.labels_sex);
        AbstractWheelTextAdapter wheelTextAdapter = new ArrayWheelAdapter<>(getContext(), items);
        // Colour and size are set on the adapter before it is attached, so items are drawn with
        // them.
        wheelTextAdapter.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
        wheelTextAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_l));
        sexWheel.setViewAdapter(wheelTextAdapter);
    }

    @OnClick({R2.id.confirm})
    public void onConfirmClick(View view) {
        // With no listener the wheel is not read and the dialog only closes.
        if (sexChangeListener != null) {
            int current = sexWheel.getCurrentItem();
            sexChangeListener.onSexChange(current == 0 ? "男" : "女");
        }
        dismiss();
    }

    public interface OnSexChangeListener {
        void onSexChange(String sex);
    }
}
