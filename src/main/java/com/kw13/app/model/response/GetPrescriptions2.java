package com.kw13.app.model.response;

import java.util.List;

/**
 * 处方订单列表
 */
public class GetPrescriptions2 {
    public List<PrescriptionOrderBean> prescriptions;

    public static class PrescriptionOrderBean {
        public int id;
        public String state;
        public String statusText;
        public String source_text;
        public String is_publish_home;
        public String is_merge;
        public List<PrescriptionOrderBean> merge_childs;
        public List<PrescriptionOrderBean> subPres;
        public String patient_name;
        public String patient_sex;
        public String patient_age;
        public String age_month;
        public String avatar;
        public String prescription_name;
        public String effect;
        public String sales_num;
        public String total_price;
        public String created_at;
        public String updated_at;
        public String is_show_delivery;
        public String diagnoses;
        public int herb_count;
        public String weight;
        public String manufacture_name;
        public int medicine_count;
        public int product_count;
        public DeliveryInfo delivery_info;
        public boolean isWechatSource;

        public boolean isWechatSource() {
            return isWechatSource;
        }

        public static class DeliveryInfo {
            public String info;
        }
    }
}
