package com.kw13.app.view.fragment.schedule;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.bean.ScheduleBean;
import com.kw13.lib.utils.buried.BuriedManager;

import java.util.HashMap;
import java.util.Map;

/**
 * On a successful close, logs an event for the schedule type, sends a click report with the type,
 * posts "close_scheduled", shows a toast and reloads the list.
 */
public class ScheduleListFragment$2$1 extends SimpleNetAction<Object> {
    public final ScheduleListFragment$2 listener;
    public final ScheduleBean bean;

    public ScheduleListFragment$2$1(ScheduleListFragment$2 listener, ScheduleBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Object data) {
        // Types other than "Online" and "Offline" log no type event, but the click report below is
        // sent for every type.
        if ("Online".equals(bean.type)) {
            KwEvent.onEvent("schedule_close_online_schedule", null);
        } else if ("Offline".equals(bean.type)) {
            KwEvent.onEvent("schedule_close_offline_schedule", null);
        }

        Map<String, String> map = new HashMap<>();
        map.put("type", SafeValueUtils.getString(bean.type));
        BuriedManager.onClickEven("a2005", map);

        // The fragment's own handler reloads only "Processing" lists, so the direct reload below
        // is still needed.
        RxBus.get().post("close_scheduled", "");
        ToastUtils.show("关闭成功！");
        ScheduleListFragment.reload(listener.fragment);
    }
    }
