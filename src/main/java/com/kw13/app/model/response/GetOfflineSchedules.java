/*
 * Schedules split into processing and complete lists, with getters for each.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.ScheduleBean;

import java.util.List;

/**
 * 排班列表: 进行中和已完成
 */
public class GetOfflineSchedules {
    public List<ScheduleBean> processing;
    public List<ScheduleBean> complete;

    public List<ScheduleBean> getProcessing() {
        return processing;
    }

    public List<ScheduleBean> getComplete() {
        return complete;
    }
}
