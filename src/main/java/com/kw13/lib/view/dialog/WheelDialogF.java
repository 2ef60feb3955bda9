/*
 * Generic wheel picker over a list of items, showing each item's name field. show hands over the
 * list and the starting index, and view setup copies the names into a cyclic wheel. onOpen scrolls
 * to the starting index. Confirm passes the item at the wheel's current position to the callback
 * set through setCallBack.
 */
package com.kw13.lib.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.interfaces.Callback1;
import com.zenlenix.widget.wheel.WheelView;
import com.zenlenix.widget.wheel.adapters.ArrayWheelAdapter;
import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.base.BaseDialogFragment;
import com.kw13.lib.model.WheelBaseBean;

import java.util.List;

public class WheelDialogF<T extends WheelBaseBean> extends BaseDialogFragment {

    @BindView(R2.id.wheel)
    public WheelView wheel;

    /**
     * Index into items used by onOpen, so it must lie within the list.
     */
    public int selectedIndex = 0;
    public List<T> items;
    public Callback1<T> callback;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_universal_wheel;
    }

    public void show(FragmentManager manager, List<T> datas, int selectedIndex) {
        super.show(manager);
        this.items = datas;
        this.selectedIndex = selectedIndex;
    }

    private void setupWheel() {
        wheel.setCyclic(true);
        // Names are copied by position, so wheel index i maps back to items.get(i) on confirm.
        String[] itemsArr = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemsArr[i] = (items.get(i)).name;
        }
        wheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), itemsArr));

    }

    @Override
    public void onSafeViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(contentView, savedInstanceState);
        setupWheel();
    }

    @Override
    public void onOpen() {
        wheel.setCurrentItem(selectedIndex);
    }

    @Override
    public void setWindowLayout(Window window) {
        setDialogLayout(0);
    }

    @OnClick({2430})
    public void cancelOnclick() {
        dismiss();
    }

    @OnClick({2449})
    public void confirmOnclick() {
        // This local shadows the field, which keeps the starting index.
        int selectedIndex = wheel.getCurrentItem();
        callback.call(items.get(selectedIndex));
        dismiss();
    }

    /**
     * Returns this for chaining. Confirm calls the callback without a null check, so it must be
     * set before confirm is tapped.
     */
    public WheelDialogF<T> setCallBack(@NonNull Callback1<T> callBack) {
        this.callback = callBack;
        return this;
    }

}
