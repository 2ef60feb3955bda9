package com.kw13.app.view.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * The step time dialog for schedules counted in half hours: every time it reports is on the hour
 * or on the half hour (minutes 0–29 become :00, 30–59 become :30).
 */
public class TimeHalfHourDialogF extends TimeDialogStepF {

    @Override
    public void show(FragmentManager manager, TimeStepItem[] items, OnTimeSelected listener) {
        super.show(manager, items, selected -> {
            for (TimeStepItem item : selected) {
                item.minute = item.minute < 30 ? 0 : 30;
            }
            listener.onTimeSelected(selected);
        });
    }
}
