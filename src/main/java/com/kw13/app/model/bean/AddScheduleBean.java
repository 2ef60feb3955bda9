/*
 * One added-appointment record, with patient, times, price, state and order status held as public
 * fields, mostly strings. It is Parcelable only by writing and reading the whole object as one
 * Serializable. A new field then needs no parcel code, but its type must be Serializable.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 加号信息
 */
public class AddScheduleBean implements Parcelable, Serializable {
    public int id;
    public String type;
    public int patient_id;
    public String state;
    public String state_name;
    public String avatar;
    public String name;
    public String sex;
    public String age;
    public String appointment_time;
    public String apply_time;
    public String price;
    public String appointment_number;
    public String address;
    public String remark;
    public String created_at;
    public String ali_order_status;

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

    public static final Creator<AddScheduleBean> CREATOR = new Creator<AddScheduleBean>() {
        @Override
        public AddScheduleBean createFromParcel(Parcel in) {
            // The cast holds because writeToParcel wrote an AddScheduleBean.
            return (AddScheduleBean) in.readSerializable();
        }

        @Override
        public AddScheduleBean[] newArray(int size) {
            return new AddScheduleBean[size];
        }
    };
}
