/*
 * Patient groups, each with an id, a name, a patient count and its patients.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PatientBean;

import java.util.List;

/**
 * 患者分组
 */
public class GetGroupDetail {
    public List<GroupDetail> data;

    public static class GroupDetail {
        public int id;
        public String name;
        /**
         * Sent as its own field, alongside the patients list.
         */
        public int patient_count;
        public List<PatientBean> patients;
    }
}
