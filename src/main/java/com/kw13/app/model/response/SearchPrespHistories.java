/*
 * Holds prescription history search results as two separate lists, one of patients and one of
 * prescriptions.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.bean.PrescriptionBean;

import java.util.List;

/**
 * 历史处方
 */
public class SearchPrespHistories {
    public List<PatientBean> patients;
    public List<PrescriptionBean> prescriptions;
}
