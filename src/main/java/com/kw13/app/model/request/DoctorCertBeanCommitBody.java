package com.kw13.app.model.request;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * 保存认证资料
 */
public class DoctorCertBeanCommitBody implements Parcelable, Serializable {
    public DoctorCertRequestBean data;
    public boolean is_clear;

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

    public static final Creator<DoctorCertBeanCommitBody> CREATOR = new Creator<DoctorCertBeanCommitBody>() {
        @Override
        public DoctorCertBeanCommitBody createFromParcel(Parcel in) {
            return (DoctorCertBeanCommitBody) in.readSerializable();
        }

        @Override
        public DoctorCertBeanCommitBody[] newArray(int size) {
            return new DoctorCertBeanCommitBody[size];
        }
    };
}
