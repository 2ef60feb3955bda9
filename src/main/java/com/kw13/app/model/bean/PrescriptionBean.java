/*
 * A prescription as shown and passed around the app: patient, doctor, usage, pricing, pharmacy,
 * drug lists, inquiry and shipping data. It is Parcelable by writing itself with Java
 * serialization, so every object reachable from its fields must be serializable when it is
 * parcelled; the nested Options, ShippingInfo and Inquiry types are declared Serializable for that
 * reason. toPatientBean extracts the patient part, and OnlinePrescriptionForm.toPrescriptionBean
 * builds one of these from a form.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.kw13.app.model.response.SecreteInquiryForm;

import java.io.Serializable;
import java.util.List;

/**
 * 处方
 */
public class PrescriptionBean implements Parcelable, Serializable {
    public int id;
    public String uuid;
    public String state;
    public String orderStatus;
    /**
     * orderStatus and order_state are separate fields, and nothing in this class keeps them in
     * step.
     */
    public String order_state;
    public String pr_type;
    /**
     * 处方来源: Clinic、ClinicAid …
     */
    public String source;
    public String clinic_name;
    public String markup_factor;
    /**
     * The flags here are strings, not booleans, so callers compare text values.
     */
    public String is_secret_pr;
    public String is_merge;
    /**
     * Child prescriptions of a merged prescription use this same type and are serialized along
     * with their parent.
     */
    public List<PrescriptionBean> merge_childs;
    public boolean isWechatSource;
    public String express_url;
    public String create_date;
    public String created_at;
    public String created_time;
    public String updated_at;
    public String doctor_name;
    public String reviewer;
    public String patient_id;
    public String patient_name;
    public String patient_phone;
    /** The phone as shown in the phone field (possibly masked). */
    public String phoneInEt;
    public String patient_sex;
    public String patient_age;
    public String age_month;
    public String symptom;
    public String diagnoses;
    public String doctor_remark;
    public String comment;
    public String service_comment;
    public String usage;
    public String usage_medicine_timing;
    public List<String> usage_taboo;
    public String usage_others;
    public String usage_decoction;
    public String prescription_name;
    public String effect;
    public String effect_function;
    public String effect_adverse_reaction;
    public String effect_forbidden;
    public String sales_num;
    public String weight;
    public boolean is_show_dose;
    public boolean is_show_weight;
    public boolean showDetail;
    public String dose;
    /**
     * These are Integer rather than int, so an unset value is null and can be told apart from 0.
     */
    public Integer daily_dose;
    public Integer daily_times;
    public Integer dose_times;
    public Integer everytimes_usage;
    public String usage_unit;
    public String estimate_day;
    public Integer interval_day;
    public String herb_usage;
    public String packing_specification;
    public String manufacture_id;
    public String manufacture_name;
    public boolean manufacture_expired;
    public String herbs_pharmacy_id;
    public String herb_pharmacy;
    public String herb_pharmacy_logo;
    public String cpm_pharmacy;
    public String medicine_pharmacy;
    /**
     * Prices are held as strings. OnlinePrescriptionForm fills medicine_price and product_price
     * with String.valueOf of a double, giving text such as "12.5" or "0.0".
     */
    public String price;
    public String total_price;
    public String herb_price;
    public String manufacture_price;
    public String medicine_price;
    public String product_price;
    public String diagnose_price;
    public String ship_price;
    /**
     * is_secret and isSecret are two separate fields. OnlinePrescriptionForm.toPrescriptionBean
     * sets only is_secret, taking it from its keep_secret.
     */
    public String is_secret;
    public String isSecret;
    public String is_expedite;
    public String is_save_tpl;
    public String tpl_name;
    public String is_publish_home;
    /**
     * 处方选项(json), 解析为 Options
     */
    public String options;
    /**
     * Nothing in this class parses options into optionsObj; the two are set separately.
     */
    public Options optionsObj;
    public List<HerbsBean> herbs;
    public List<CpmBean> cpms;
    public List<CpmBean> products;
    public List<MedicineBean> medicines;
    public List<SubsidiaryMaterials> subsidiaryMaterials;
    public List<String> images;
    public List<SecreteInquiryForm> simple_consultations;
    public Inquiry inquiryData;
    public ShippingInfo shipping_info;

    public PatientBean toPatientBean() {
        // Builds a new PatientBean on each call and copies only name, phone, sex, age and
        // age_month. id, avatar and the remaining patient fields stay null.
        PatientBean patient = new PatientBean();
        patient.name = patient_name;
        patient.phone = patient_phone;
        patient.sex = patient_sex;
        patient.age = patient_age;
        patient.age_month = age_month;
        return patient;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written whole as Serializable, so every field travels in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<PrescriptionBean> CREATOR = new Creator<PrescriptionBean>() {
        @Override
        public PrescriptionBean createFromParcel(Parcel in) {
            // Returns a newly deserialized copy whose nested lists are rebuilt as well, so the
            // receiver does not share them with the sender.
            return (PrescriptionBean) in.readSerializable();
        }

        @Override
        public PrescriptionBean[] newArray(int size) {
            return new PrescriptionBean[size];
        }
    };

    /**
     * 处方选项: 保密、加急、存为模板
     */
    public static class Options implements Serializable {
        /**
         * Serializable so it can ride inside a serialized PrescriptionBean; like the top-level
         * flags, its values are strings.
         */
        public String keep_secret;
        public String is_expedite;
        public String is_save_tpl;
        public String tpl_name;
        public String choice_patient;
    }

    /**
     * 收货信息
     */
    public static class ShippingInfo implements Serializable {
        /**
         * phone and phoneShow are separate values; OnlinePrescriptionForm fills phoneShow from
         * getShippingPhoneShow. The region ids are ints and are set to 0 there when the source id
         * is null.
         */
        public String name;
        public String phone;
        public String phoneShow;
        public String province;
        public int province_id;
        public String city;
        public int city_id;
        public String zone;
        public int zone_id;
        public String address;
        public String ship_price;
    }

    /**
     * 问诊信息
     */
    public static class Inquiry implements Serializable, android.os.Parcelable {
        /**
         * Inquiry implements both interfaces. Serializable lets it travel inside PrescriptionBean,
         * and Parcelable lets it be sent alone, with its Parcelable path reusing serialization.
         */
        public String drug_allergy;
        public String gestation_lactation;
        public String is_fever;
        public String is_hypertension;
        public String is_diabetes;
        public String is_myocardial_ischemia;
        public String is_ear_fluid_flow;
        public String is_ear_surgery;
        public String is_profession_fitting;
        public String is_malaise;
        public String malaise_detail;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Written whole as Serializable, so every field travels in the parcel.
         */
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        public static final android.os.Parcelable.Creator<Inquiry> CREATOR = new android.os.Parcelable.Creator<Inquiry>() {
            @Override
            public Inquiry createFromParcel(android.os.Parcel in) {
                // The cast holds because writeToParcel writes only this Inquiry.
                return (Inquiry) in.readSerializable();
            }

            @Override
            public Inquiry[] newArray(int size) {
                return new Inquiry[size];
            }
        };
    }
}
