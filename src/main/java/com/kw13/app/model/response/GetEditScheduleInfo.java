/*
 * Data for editing a schedule: the patient id and the schedule's count, prices, address, comment
 * and dates.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 排班编辑信息
 */
public class GetEditScheduleInfo {
    public String patient_id;
    public Info info;

    public static class Info {
        public int peopleCount;
        public String discountPrice;
        public String address;
        public String comment;
        public String price;
        public String currentDate;
        /**
         * The dates as strings, next to the single currentDate.
         */
        public List<String> date;
    }
}
