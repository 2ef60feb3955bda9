/*
 * Runs a bottom-docked dialog that walks the user through a series of time picks, one TimePicker
 * page per TimeStepItem in a ViewPager. show stores the items and callback and sets the step to
 * -1. onSafeCreateView then builds the pages, and onOpen calls showStep, which advances to step 0.
 * Each picker writes its changes straight into its item and reports the whole array on every
 * change. The confirm button advances page by page until the last one, where it reports once more
 * and dismisses. Without items or a listener the dialog dismisses itself instead of building
 * pages.
 */
package com.kw13.app.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.kw13.lib.base.BaseDialogFragment;
import com.kw13.lib.widget.picker.TimePicker;
import com.kw13.proxylib.R;

import java.util.ArrayList;
import java.util.List;

public class TimeDialogStepF extends BaseDialogFragment {
    /**
     * Index of the page on screen; show resets it to -1 so the first showStep lands on 0.
     */
    public int currentStep = 0;
    public TimeStepItem[] items;
    /**
     * These three values go to every picker's updateHourLimit; the defaults 0 and 23 span the
     * whole day.
     */
    public int startHour = 0;
    public int endHour = 23;
    public boolean limitFlag = false;
    public TimeDialogStepF(int startHour, int endHour, boolean limitFlag) {
        this.startHour = startHour;
        this.endHour = endHour;
        this.limitFlag = limitFlag;
    }

    public TimeDialogStepF() {
    }


    /**
     * Mutable on purpose: pickers overwrite hour and minute in place, so the caller's array holds
     * the picked times.
     */
    public static class TimeStepItem {
        public String title;
        public int hour;
        public int minute;

        public TimeStepItem(String title, int hour, int minute) {
            this.title = title;
            this.hour = hour;
            this.minute = minute;
        }
    }

    @Override
    public void onOpen() {
        super.onOpen();
        // Skips step setup when the dialog was opened without show(manager, items, listener).
        if (items == null || listener == null) {
            return;
        }
        showStep();
    }

    @Nullable
    @Override
    public View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onSafeCreateView(inflater, container, savedInstanceState);
        // Dismisses but still returns the inflated view, since the framework expects one.
        if (items == null || listener == null) {
            dismiss();
            return v;
        }
        populatePickers(inflater);
        return v;
    }

    @Override
    public void setWindowLayout(Window window) {
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet as tall as its
        // content.
        window.setLayout(-1, -2);
    }

    public void show(FragmentManager manager, TimeStepItem[] items, OnTimeSelected listener) {
        this.currentStep = -1;
        this.listener = listener;
        this.items = items;
        super.show(manager);
    }

    public interface OnTimeSelected {
        void onTimeSelected(TimeStepItem[] items);
    }

    public OnTimeSelected listener;

    private void populatePickers(LayoutInflater inflater) {
        List<TimePicker> pickers = new ArrayList<>();
        // One picker per item is built up front and kept in the list, so the adapter reattaches
        // the same instance rather than inflating again.
        for (TimeStepItem item : items) {
            TimePicker picker = (TimePicker) inflater.inflate(getStepPickLayout(), null);
            picker.updateHourLimit(startHour, endHour, limitFlag);
            pickers.add(picker);
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                TimePicker picker = pickers.get(position);
                // Detaching the listener stops an off-screen page from writing into its item.
                picker.setOnTimeChangedListener(null);
                container.removeView(picker);
            }

            @Override
            public int getCount() {
                return items.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TimePicker picker = pickers.get(position);
                TimeStepItem item = items[position];
                // Each time a page is attached, the picker is reloaded from its item, so a
                // returning page shows the latest values.
                picker.setHour(item.hour);
                picker.setMinute(item.minute);

                picker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
                    item.hour = hourOfDay;
                    item.minute = minute;

                    // The listener hears every change, not only the final confirm.
                    listener.onTimeSelected(items);
                });
                container.addView(pickers.get(position));
                return pickers.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
    }

    /**
     * These fields are filled by TimeDialogStepF_ViewBinding.
     */
    @BindView(R.id.title_show)
    public TextView titleShow;
    @BindView(R.id.confirm_btn)
    public TextView btnConfirm;
    @BindView(com.kw13.app.R.id.time_pick_pager)
    public ViewPager pager;

    private void showStep() {
        // The index is pre-incremented. With 3 items the calls yield 0 and 1 with the advancing
        // label, then 2 (>= 3-1) with the finishing label. With a single item, the first call is
        // already the last step.
        if (++currentStep >= items.length - 1) {
            btnConfirm.setText("完成");
            btnConfirm.setOnClickListener(v -> {
                listener.onTimeSelected(items);
                this.dismiss();
            });
        } else {
            btnConfirm.setText("下一步");
            btnConfirm.setOnClickListener(v -> {
                showStep();
            });
        }
        // Keeps the index on the last item if showStep runs again after the last step was reached.
        if (currentStep >= items.length) {
            currentStep = items.length - 1;
        }
        titleShow.setText(items[currentStep].title);
        // true animates the page change instead of jumping.
        pager.setCurrentItem(currentStep, true);
    }

    @Override
    public int getContentViewLayoutResId() {
        return com.kw13.app.R.layout.dialog_step_time;
    }

    /**
     * The layout for each picker page is public, so a subclass can supply its own.
     */
    public int getStepPickLayout() {
        return com.kw13.app.R.layout.item_time_picker;
    }
}
