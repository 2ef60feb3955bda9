/*
 * Request body pairing one patient id with that patient's progress schedules.
 */
package com.kw13.app.model.request;

import com.kw13.app.model.response.GetPatientInfo;

import java.util.List;

public class CompleteScheduleRecent {
    public List<GetPatientInfo.ProgressSchedule> schedules;
    public String patient_id;
}
