/*
 * Models a patient address, with names and numeric ids for province, city and zone. It is
 * Parcelable by writing itself as one Java serializable, which CREATOR reads back and casts, so
 * the parcel form follows the Java serialization of every field.
 */
package com.kw13.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 患者地址
 */
public class PatientAdress implements Parcelable, Serializable {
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

    public static final Creator<PatientAdress> CREATOR = new Creator<PatientAdress>() {
        @Override
        public PatientAdress createFromParcel(Parcel in) {
            // Pairs with writeSerializable, so new fields need no parcel code of their own.
            return (PatientAdress) in.readSerializable();
        }

        @Override
        public PatientAdress[] newArray(int size) {
            return new PatientAdress[size];
        }
    };
}
