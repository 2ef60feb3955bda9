/*
 * Holds everything the online prescription page collects. The drug data is kept twice, as strings
 * in herbs, medicines and cpms and as page objects for preview, alongside prices, usage, patient,
 * shipping and source ids. The form crosses screens as a Parcelable written field by field, so the
 * Parcel constructor and writeToParcel must stay in lockstep. toPrescriptionBean turns a cached
 * form back into a PrescriptionBean so the page can be restored.
 */
package com.kw13.app.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.kw13.app.decorators.prescription.online.HerbsPageData;
import com.kw13.app.model.bean.CpmBean;
import com.kw13.app.model.bean.MedicineBean;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.bean.SubsidiaryMaterials;
import com.kw13.app.model.bean.VideoPrescription;
import com.kw13.app.model.response.SecreteInquiryForm;
import com.kw13.app.model.response.UsagesInfo;

import java.util.List;

/**
 * 在线开方提交的处方数据; 也带着页面数据(herbsData、medicineData、cpmData)供预览使用
 */
public class OnlinePrescriptionForm implements Parcelable {
    /**
     * herbs, medicines and cpms are string forms of the drug lists, while herbsData, medicineData
     * and cpmData hold the matching objects; toPrescriptionBean uses only the objects.
     */
    public String herbs;
    public String medicines;
    public String cpms;
    public HerbsPageData herbsData;
    public List<MedicineBean> medicineData;
    public List<CpmBean> cpmData;
    /**
     * subsidiaryMaterials holds the material objects and subsidiary_materials a list of integer
     * ids. They are parcelled differently: the objects as a typed list, the ids with writeValue.
     */
    public List<SubsidiaryMaterials> subsidiaryMaterials;
    public List<Integer> subsidiary_materials;
    public int manufacture_id;
    public int pharmacy_id;
    public String manufactureName;
    /**
     * Prices are doubles here but strings in PrescriptionBean, and toPrescriptionBean converts
     * only medicinePrice and cpmPrice.
     */
    public double herbPrice;
    public double medicinePrice;
    public double cpmPrice;
    public double manufacturePrice;
    public double allPrice;
    public String herb_usage;
    public String packing_specification;
    public float min_finished_weight;
    public float max_finished_weight;
    public UsagesInfo usagesInfo;
    /**
     * The dose fields are strings here, while PrescriptionBean keeps daily_dose, daily_times,
     * dose_times, everytimes_usage and interval_day as Integer. toPrescriptionBean copies only
     * dose, usage_unit and estimate_day.
     */
    public String dose;
    public String daily_dose;
    public String dose_times;
    public String daily_times;
    public String everytimes_usage;
    public String estimate_day;
    public String usage_unit;
    public String interval_day;
    /**
     * toPrescriptionBean maps keep_secret to PrescriptionBean.is_secret; the other option flags
     * keep their names.
     */
    public String keep_secret;
    public String is_expedite;
    public String is_save_tpl;
    public String tpl_name;
    public String service_comment;
    public String comment;
    public String doctor_remark;
    public String prescription_name;
    public String effect_function;
    public String effect_adverse_reaction;
    public String effect_forbidden;
    public String is_publish_home;
    public String effect;
    public List<SecreteInquiryForm> simple_consultations;
    public String price;
    public String diagnose_price;
    public String usage;
    public String usage_medicine_timing;
    public List<String> usage_taboo;
    public String usage_others;
    public String usage_decoction;
    /**
     * toPrescriptionBean does not copy patient_id; the patient is carried by name, sex, age,
     * age_month and phone.
     */
    public String patient_id;
    public String name;
    public String sex;
    public String age;
    public String age_month;
    public String phone;
    /** The phone as shown in the phone field (possibly masked). */
    public String phoneInEt;
    /**
     * toPrescriptionBean reads this through its getters and turns it into a
     * PrescriptionBean.ShippingInfo.
     */
    public ShippingInfo shippingInfo;
    public String symptom;
    public String diagnoses;
    public String prescription_type;
    /** Where the prescription started from (FollowUp, Again, Draft, fromMessage …). */
    public String pres_source;
    public String from_pr_id;
    public String draft_id;
    /**
     * 已保存的草稿处方id, -1 表示尚未保存
     */
    public int prescription_id = -1;
    public String choice_patient;
    public VideoPrescription vd_pr_data;

    public OnlinePrescriptionForm() {
    }

    /**
     * Only medicines, cpms and prescription_type have setters; every other field is assigned
     * directly.
     */
    public void setMedicines(String medicines) {
        this.medicines = medicines;
    }

    public void setCpms(String cpms) {
        this.cpms = cpms;
    }

    public void setPrescription_type(String prescription_type) {
        this.prescription_type = prescription_type;
    }

    /**
     * 转成处方, 用于从缓存恢复开方页; 药品取自页面数据
     */
    public PrescriptionBean toPrescriptionBean() {
        // Builds a new bean on each call. Fields with no assignment below keep PrescriptionBean's
        // defaults, for example id 0 and state null.
        PrescriptionBean bean = new PrescriptionBean();
        bean.patient_name = name;
        bean.patient_sex = sex;
        bean.patient_age = age;
        bean.age_month = age_month;
        bean.patient_phone = phone;
        bean.phoneInEt = phoneInEt;
        bean.symptom = symptom;
        bean.diagnoses = diagnoses;
        bean.comment = comment;
        bean.service_comment = service_comment;
        bean.doctor_remark = doctor_remark;
        bean.usage = usage;
        bean.usage_medicine_timing = usage_medicine_timing;
        // usage_taboo, medicineData and cpmData are shared by reference, so later changes to those
        // lists show up in both objects.
        bean.usage_taboo = usage_taboo;
        bean.usage_others = usage_others;
        bean.usage_decoction = usage_decoction;
        bean.price = price;
        bean.diagnose_price = diagnose_price;
        bean.is_secret = keep_secret;
        bean.is_expedite = is_expedite;
        bean.is_save_tpl = is_save_tpl;
        bean.tpl_name = tpl_name;
        bean.is_publish_home = is_publish_home;
        bean.prescription_name = prescription_name;
        bean.effect_function = effect_function;
        bean.effect_adverse_reaction = effect_adverse_reaction;
        bean.effect_forbidden = effect_forbidden;
        // The int ids become strings: a manufacture_id of 0 gives "0", never null.
        bean.manufacture_id = String.valueOf(manufacture_id);
        bean.herbs_pharmacy_id = String.valueOf(pharmacy_id);
        bean.manufacture_name = manufactureName;
        bean.packing_specification = packing_specification;
        bean.dose = dose;
        bean.usage_unit = usage_unit;
        bean.estimate_day = estimate_day;
        // Without herbsData, herbs and subsidiaryMaterials stay null; with it, both come from the
        // page data's getMedicines and getSubMaterials.
        if (herbsData != null) {
            bean.herbs = herbsData.getMedicines();
            bean.subsidiaryMaterials = herbsData.getSubMaterials();
        }
        bean.medicines = medicineData;
        // String.valueOf on a double: 12.5 gives "12.5", 0.0 gives "0.0" and 100 gives "100.0".
        bean.medicine_price = String.valueOf(medicinePrice);
        bean.cpms = cpmData;
        bean.product_price = String.valueOf(cpmPrice);
        // Without shippingInfo, shipping_info stays null.
        if (shippingInfo != null) {
            PrescriptionBean.ShippingInfo info = new PrescriptionBean.ShippingInfo();
            info.name = shippingInfo.getShipping_name();
            info.phone = shippingInfo.getShipping_phone();
            info.phoneShow = shippingInfo.getShippingPhoneShow();
            info.province = shippingInfo.getShipping_province();
            // safeId turns a missing region id into 0 instead of throwing while unboxing a null
            // Integer.
            info.province_id = safeId(shippingInfo.getShipping_province_id());
            info.city = shippingInfo.getShipping_city();
            info.city_id = safeId(shippingInfo.getShipping_city_id());
            info.zone = shippingInfo.getShipping_zone();
            info.zone_id = safeId(shippingInfo.getShipping_zone_id());
            info.address = shippingInfo.getShipping_address();
            bean.shipping_info = info;
        }
        return bean;
    }

    /**
     * Unboxes an Integer and maps null to 0: null gives 0, and 310000 gives 310000.
     */
    private static int safeId(Integer id) {
        return id == null ? 0 : id;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected OnlinePrescriptionForm(Parcel in) {
        // A string written as null reads back as null.
        herbs = in.readString();
        medicines = in.readString();
        cpms = in.readString();
        // readParcelable needs a class loader that can find the written class; the loader of the
        // declared type is used.
        herbsData = in.readParcelable(HerbsPageData.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so null lists
        // survive the round trip.
        medicineData = in.createTypedArrayList(MedicineBean.CREATOR);
        cpmData = in.createTypedArrayList(CpmBean.CREATOR);
        subsidiaryMaterials = in.createTypedArrayList(SubsidiaryMaterials.CREATOR);
        // readValue rebuilds whatever writeValue stored. The cast is unchecked, so the elements
        // are whatever type was written.
        subsidiary_materials = (List<Integer>) in.readValue(getClass().getClassLoader());
        manufacture_id = in.readInt();
        pharmacy_id = in.readInt();
        manufactureName = in.readString();
        herbPrice = in.readDouble();
        medicinePrice = in.readDouble();
        cpmPrice = in.readDouble();
        manufacturePrice = in.readDouble();
        allPrice = in.readDouble();
        herb_usage = in.readString();
        packing_specification = in.readString();
        min_finished_weight = in.readFloat();
        max_finished_weight = in.readFloat();
        usagesInfo = in.readParcelable(UsagesInfo.class.getClassLoader());
        dose = in.readString();
        daily_dose = in.readString();
        dose_times = in.readString();
        daily_times = in.readString();
        everytimes_usage = in.readString();
        estimate_day = in.readString();
        usage_unit = in.readString();
        interval_day = in.readString();
        keep_secret = in.readString();
        is_expedite = in.readString();
        is_save_tpl = in.readString();
        tpl_name = in.readString();
        service_comment = in.readString();
        comment = in.readString();
        doctor_remark = in.readString();
        prescription_name = in.readString();
        effect_function = in.readString();
        effect_adverse_reaction = in.readString();
        effect_forbidden = in.readString();
        is_publish_home = in.readString();
        effect = in.readString();
        simple_consultations = in.createTypedArrayList(SecreteInquiryForm.CREATOR);
        price = in.readString();
        diagnose_price = in.readString();
        usage = in.readString();
        usage_medicine_timing = in.readString();
        usage_taboo = in.createStringArrayList();
        usage_others = in.readString();
        usage_decoction = in.readString();
        patient_id = in.readString();
        name = in.readString();
        sex = in.readString();
        age = in.readString();
        age_month = in.readString();
        phone = in.readString();
        phoneInEt = in.readString();
        shippingInfo = in.readParcelable(ShippingInfo.class.getClassLoader());
        symptom = in.readString();
        diagnoses = in.readString();
        prescription_type = in.readString();
        pres_source = in.readString();
        from_pr_id = in.readString();
        draft_id = in.readString();
        // Read back as a raw int, so a form that was never saved still has -1.
        prescription_id = in.readInt();
        choice_patient = in.readString();
        // writeValue chose how vd_pr_data was stored, and that choice decides how readValue
        // rebuilds it; a null is written and read back as null.
        vd_pr_data = (VideoPrescription) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below has a matching read at the same position in the Parcel constructor.
        // Inserting, removing or reordering one without the other shifts every later read.
        dest.writeString(herbs);
        dest.writeString(medicines);
        dest.writeString(cpms);
        dest.writeParcelable(herbsData, flags);
        dest.writeTypedList(medicineData);
        dest.writeTypedList(cpmData);
        dest.writeTypedList(subsidiaryMaterials);
        // writeValue stores a type tag before the value, which lets readValue rebuild the list
        // without a typed creator.
        dest.writeValue(subsidiary_materials);
        dest.writeInt(manufacture_id);
        dest.writeInt(pharmacy_id);
        dest.writeString(manufactureName);
        dest.writeDouble(herbPrice);
        dest.writeDouble(medicinePrice);
        dest.writeDouble(cpmPrice);
        dest.writeDouble(manufacturePrice);
        dest.writeDouble(allPrice);
        dest.writeString(herb_usage);
        dest.writeString(packing_specification);
        dest.writeFloat(min_finished_weight);
        dest.writeFloat(max_finished_weight);
        dest.writeParcelable(usagesInfo, flags);
        dest.writeString(dose);
        dest.writeString(daily_dose);
        dest.writeString(dose_times);
        dest.writeString(daily_times);
        dest.writeString(everytimes_usage);
        dest.writeString(estimate_day);
        dest.writeString(usage_unit);
        dest.writeString(interval_day);
        dest.writeString(keep_secret);
        dest.writeString(is_expedite);
        dest.writeString(is_save_tpl);
        dest.writeString(tpl_name);
        dest.writeString(service_comment);
        dest.writeString(comment);
        dest.writeString(doctor_remark);
        dest.writeString(prescription_name);
        dest.writeString(effect_function);
        dest.writeString(effect_adverse_reaction);
        dest.writeString(effect_forbidden);
        dest.writeString(is_publish_home);
        dest.writeString(effect);
        dest.writeTypedList(simple_consultations);
        dest.writeString(price);
        dest.writeString(diagnose_price);
        dest.writeString(usage);
        dest.writeString(usage_medicine_timing);
        dest.writeStringList(usage_taboo);
        dest.writeString(usage_others);
        dest.writeString(usage_decoction);
        dest.writeString(patient_id);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(age_month);
        dest.writeString(phone);
        dest.writeString(phoneInEt);
        dest.writeParcelable(shippingInfo, flags);
        dest.writeString(symptom);
        dest.writeString(diagnoses);
        dest.writeString(prescription_type);
        dest.writeString(pres_source);
        dest.writeString(from_pr_id);
        dest.writeString(draft_id);
        // Written as a raw int, so the -1 default survives parcelling.
        dest.writeInt(prescription_id);
        dest.writeString(choice_patient);
        dest.writeValue(vd_pr_data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls createFromParcel when a Parcel holding this form is read back, and
     * newArray when an array of forms is needed.
     */
    public static final Creator<OnlinePrescriptionForm> CREATOR = new Creator<OnlinePrescriptionForm>() {
        @Override
        public OnlinePrescriptionForm createFromParcel(Parcel in) {
            return new OnlinePrescriptionForm(in);
        }

        @Override
        public OnlinePrescriptionForm[] newArray(int size) {
            return new OnlinePrescriptionForm[size];
        }
    };
}
