package com.kw13.lib.model.inquiry;

import com.zenlenix.utils.SafeValueUtils;

import java.util.List;

/**
 * A filled-in inquiry or follow-up form: its patient, the answers, and the last prescription
 * written for it.
 */
public class InquiryDetailsBean {

    public PatientInfo patientInfo;
    public String lastPrId;
    /** The questions with the patient's answers. */
    public List<InquirySubQuestions> questions;

    public static class PatientInfo {
        public String id;
        public String name;
        public String sex;
        public String age;
        public String month;
        public String age_month;
        public String phone;
        public String patient_phone;
        public String height;
        public String weight;
        public String history;
        public String extra;
        public String updated_at;

        /**
         * Past illnesses; null when none were given.
         */
        public String getHistory() {
            return history;
        }

        /**
         * "3岁", or "3岁4个月" when months are given.
         */
        public String getAgeShow() {
            int months = SafeValueUtils.toInt(month, 0);
            return SafeValueUtils.toInt(age, 0) + "岁" + (months > 0 ? months + "个月" : "");
        }
    }
}
