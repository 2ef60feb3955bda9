/*
 * Wraps the schedules returned after adding new schedule entries.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.ScheduleBean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增排班的结果
 */
public class AddScheduleResult implements Serializable {
    public List<ScheduleBean> schedules;
}
