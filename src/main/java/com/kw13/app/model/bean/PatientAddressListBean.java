/*
 * Splits a patient's addresses into the default one and the others, and can merge them into one
 * list with the default first.
 */
package com.kw13.app.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者的收货地址: 默认地址和其它地址
 */
public class PatientAddressListBean {
    /**
     * The key "default" is a Java keyword, so Gson maps it onto this field through the annotation.
     */
    @SerializedName("default")
    public PatientAddressInfoBean defaultX;
    public List<PatientAddressInfoBean> addresses;

    /**
     * 默认地址在前, 其后是其它地址
     */
    public List<PatientAddressInfoBean> toPatientAddressInfoBeanList() {
        // Either part may be null: if both are null the result is an empty list. A default that
        // also appears in addresses is listed twice.
        List<PatientAddressInfoBean> list = new ArrayList<>();
        if (defaultX != null) {
            list.add(defaultX);
        }
        if (addresses != null) {
            list.addAll(addresses);
        }
        return list;
    }
}
