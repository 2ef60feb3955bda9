/*
 * Prescription detail behind a credit record: one NotifiesBean holding the drug lists, dose,
 * price, diagnoses, usage and comments. dose is an int while price stays a string.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 积分明细: 处方
 */
public class ScoreDetailScriptionBean {
    public NotifiesBean notifies;

    public static class NotifiesBean {
        public String is_self;
        public int dose;
        public String manufacture_name;
        public List<HerbsBean> herbs;
        public List<MedicineBean> medicines;
        public List<CpmBean> cpms;
        public String price;
        public String diagnoses;
        public String usage;
        public String service_comment;
        public String comment;
        public String create_date;
    }
}
