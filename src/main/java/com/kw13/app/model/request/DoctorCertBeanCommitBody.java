/*
 * A request body that pairs certification data with a clear flag, written to a Parcel field by
 * field in a fixed order.
 */
package com.kw13.app.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存认证资料; is_clear 为 true 时清空已保存的资料
 */
public class DoctorCertBeanCommitBody implements Parcelable {
    public DoctorCertRequestBean data;
    public boolean is_clear;

    public DoctorCertBeanCommitBody() {
    }

    protected DoctorCertBeanCommitBody(Parcel in) {
        // Reads in the same order writeToParcel writes: the nested parcelable first, then one
        // byte.
        data = in.readParcelable(DoctorCertRequestBean.class.getClassLoader());
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        is_clear = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, and a null data is written as null and read
        // back as null.
        dest.writeParcelable(data, flags);
        dest.writeByte((byte) (is_clear ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoctorCertBeanCommitBody> CREATOR = new Creator<DoctorCertBeanCommitBody>() {
        @Override
        public DoctorCertBeanCommitBody createFromParcel(Parcel in) {
            return new DoctorCertBeanCommitBody(in);
        }

        @Override
        public DoctorCertBeanCommitBody[] newArray(int size) {
            return new DoctorCertBeanCommitBody[size];
        }
    };
}
