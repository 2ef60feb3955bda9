/*
 * Skills data. skills holds every category with its selectable entries, and doctor_skills holds
 * the doctor's current picks. DoctorSkillsBean is both Parcelable and Serializable, so it can move
 * between screens and also be embedded in DoctorCertResponseBean.
 */
package com.kw13.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 擅长疾病: 全部分类和已选
 */
public class DoctorSkill {
    public List<SkillsBean> skills;
    public List<DoctorSkillsBean> doctor_skills;

    /**
     * A category name plus the skills listed under it.
     */
    public static class SkillsBean {
        public String cat_name;
        public List<DoctorSkillsBean> list;
    }

    public static class DoctorSkillsBean implements Parcelable, Serializable {
        public int id;
        public String skill;
        /**
         * Local selection flag; because the parcel writes the whole object, it survives being
         * passed between screens.
         */
        public boolean isSelected;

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

        public static final Creator<DoctorSkillsBean> CREATOR = new Creator<DoctorSkillsBean>() {
            @Override
            public DoctorSkillsBean createFromParcel(Parcel in) {
                // Must mirror writeToParcel: it reads back the single serialized object that was
                // written there.
                return (DoctorSkillsBean) in.readSerializable();
            }

            @Override
            public DoctorSkillsBean[] newArray(int size) {
                return new DoctorSkillsBean[size];
            }
        };
    }
}
