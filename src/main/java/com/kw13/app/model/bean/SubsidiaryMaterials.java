/*
 * An id and name for one auxiliary material. It is made Parcelable through Java serialization, so
 * it can sit in typed lists such as the one in OnlinePrescriptionForm.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 辅料
 */
public class SubsidiaryMaterials implements Parcelable, Serializable {
    public int id;
    public String name;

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

    public static final Creator<SubsidiaryMaterials> CREATOR = new Creator<SubsidiaryMaterials>() {
        @Override
        public SubsidiaryMaterials createFromParcel(Parcel in) {
            // OnlinePrescriptionForm's createTypedArrayList calls this once per element, and each
            // call yields a new deserialized object.
            return (SubsidiaryMaterials) in.readSerializable();
        }

        @Override
        public SubsidiaryMaterials[] newArray(int size) {
            return new SubsidiaryMaterials[size];
        }
    };
}
