/*
 * Form submitted when uploading a photographed prescription. It holds patient identity, shipping,
 * price, service options, image references, usage instructions and the chosen manufacture and
 * pharmacy. The static factory seeds only the patient identity fields; all other fields keep their
 * Java defaults until set on the form.
 */
package com.kw13.app.model.request;

import com.kw13.app.model.bean.PatientBean;

import java.io.Serializable;
import java.util.List;

/**
 * 拍方上传的提交数据
 */
public class TackPicUploadForm implements Serializable {
    public String prescriptionId;
    public String patient_id;
    public String name;
    public String sex;
    public String age;
    public String age_month;
    public String phone;
    /**
     * Shipping details are kept as one nested object rather than flat fields.
     */
    public ShippingInfo shippingInfo;
    public String price;
    public String diagnose_price;
    public String desc;
    public String service_comment;
    public String is_expedite;
    public String keep_secret;
    /**
     * One entry per uploaded image.
     */
    public String[] images;
    public String usage_decoction;
    public String usage_medicine_timing;
    /**
     * Taboos are the only multi-valued usage field; the other usage fields are single strings.
     */
    public List<String> usage_taboo;
    public String usage_others;
    public int manufacture_id;
    public int pharmacy_id;
    public String manufactureName;

    /**
     * 以患者信息开始一张拍方表单
     */
    public static TackPicUploadForm from(PatientBean patient) {
        // Copies only id, name, sex, age, age_month and phone from the patient; images, prices,
        // usage and the ids stay null or 0.
        TackPicUploadForm form = new TackPicUploadForm();
        form.patient_id = patient.id;
        form.name = patient.name;
        form.sex = patient.sex;
        form.age = patient.age;
        form.age_month = patient.age_month;
        form.phone = patient.phone;
        return form;
    }
}
