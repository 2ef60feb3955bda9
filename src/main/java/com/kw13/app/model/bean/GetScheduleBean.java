/*
 * One schedule with its clinic and room names and its patient list, which reuses ScheduleBean's
 * nested patient type.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 我的排班详情
 */
public class GetScheduleBean {
    public ScheduleBean schedule;
    public String clinic_name;
    public String room_name;
    public List<ScheduleBean.XPatientBean> patient;
}
