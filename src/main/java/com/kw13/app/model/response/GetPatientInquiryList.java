/*
 * Holds a patient's inquiry list: consultList carries one SimpleInquiryBean per inquiry, all plain
 * public fields with no logic.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 患者的问诊单
 */
public class GetPatientInquiryList {
    public List<SimpleInquiryBean> consultList;

    public static class SimpleInquiryBean {
        public int id;
        public String symptoms;
        public String name;
        public String sex;
        public String birthday;
        public String create_date;
    }
}
