/*
 * Patients belonging to one group.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PatientBean;

import java.util.List;

/**
 * 分组中的患者
 */
public class GetPatientGroupDetails {
    public List<PatientBean> patients;
}
