/*
 * Edit data for one schedule: info and appointment objects of response types, plus a patient id, a
 * head count and a price.
 */
package com.kw13.app.model.bean;

/**
 * 单个排班的编辑信息
 */
public class SingleScheduleBean {
    public com.kw13.app.model.response.GetEditScheduleInfo.Info info;
    public com.kw13.app.model.response.GetPatientChat.ApplyAppointment apply_appointment;
    public int patient_id;
    public int peopleCount;
    public String price;
}
