package com.kw13.app.view.fragment.schedule;

import com.zenlenix.network.SimpleNetAction;

/**
 * Only a successful completion reloads the list that opened the dialog.
 */
public class ScheduleListFragment$2$2$1 extends SimpleNetAction<Object> {
    public final ScheduleListFragment$2$2 clickListener;

    public ScheduleListFragment$2$2$1(ScheduleListFragment$2$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object o) {
        ScheduleListFragment.reload(clickListener.listener.fragment);
    }
}
