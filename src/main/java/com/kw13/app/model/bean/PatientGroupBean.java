/*
 * A patient group's numeric id and name, made Parcelable through Java serialization of the whole
 * object.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 患者分组(标签)
 */
public class PatientGroupBean implements Parcelable, Serializable {
    /**
     * group_id is a primitive int, so it reads 0 until it is set.
     */
    public int group_id;
    public String group_name;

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

    public static final Creator<PatientGroupBean> CREATOR = new Creator<PatientGroupBean>() {
        @Override
        public PatientGroupBean createFromParcel(Parcel in) {
            // Returns a fresh deserialized copy; the cast relies on writeToParcel writing a single
            // PatientGroupBean.
            return (PatientGroupBean) in.readSerializable();
        }

        @Override
        public PatientGroupBean[] newArray(int size) {
            return new PatientGroupBean[size];
        }
    };
}
