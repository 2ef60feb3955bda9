/*
 * A patient found by phone number: id, name, phone, sex and age, all held as strings, made
 * Parcelable by serializing the whole object.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 按手机号查询到的患者
 */
public class PatientInfoBean implements Parcelable, Serializable {
    public String id;
    public String name;
    public String phone;
    public String sex;
    public String age;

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

    public static final Creator<PatientInfoBean> CREATOR = new Creator<PatientInfoBean>() {
        @Override
        public PatientInfoBean createFromParcel(Parcel in) {
            // Each read yields a new object rebuilt by Java deserialization, so changes made on
            // the receiving side do not reach the sender's instance.
            return (PatientInfoBean) in.readSerializable();
        }

        @Override
        public PatientInfoBean[] newArray(int size) {
            return new PatientInfoBean[size];
        }
    };
}
