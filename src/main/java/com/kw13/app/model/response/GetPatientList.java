/*
 * Holds one page of the patient list: item counts, current and last page numbers, the patients,
 * their groups, and a nested Page with its own total.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.bean.PatientGroup;

import java.util.List;

/**
 * 患者列表
 */
public class GetPatientList {
    public int total;
    public int currentPage;
    public int lastPage;
    public List<PatientBean> list;
    public List<PatientGroup> groups;
    public Page page;

    public static class Page {
        public int total;
    }
}
