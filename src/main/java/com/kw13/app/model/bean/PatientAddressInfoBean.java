/*
 * One shipping address: region names with their numeric ids, the street address, a default flag
 * and a creator flag. It is both Parcelable and Serializable, and the Parcelable side nests Java
 * serialization of the whole object.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 患者收货地址
 */
public class PatientAddressInfoBean implements Parcelable, Serializable {
    public int id;
    public String name;
    public String phone;
    public String province;
    public int province_id;
    public String city;
    public int city_id;
    public String zone;
    public int zone_id;
    public String address;
    public int is_default;
    public boolean is_creator;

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

    public static final Creator<PatientAddressInfoBean> CREATOR = new Creator<PatientAddressInfoBean>() {
        @Override
        public PatientAddressInfoBean createFromParcel(Parcel in) {
            // readSerializable builds a new instance by deserialization, so the receiver gets a
            // copy, not the sender's object. The cast holds because writeToParcel writes nothing
            // but this object.
            return (PatientAddressInfoBean) in.readSerializable();
        }

        @Override
        public PatientAddressInfoBean[] newArray(int size) {
            return new PatientAddressInfoBean[size];
        }
    };
}
