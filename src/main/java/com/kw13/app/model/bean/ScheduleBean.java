/*
 * One schedule slot: its counts, price, place and booked patients, made Parcelable through Java
 * serialization of the whole object. XPatientBean accepts a patient under two sets of field names,
 * and its toPatientBean merges them into one PatientBean.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 排班
 */
public class ScheduleBean implements Parcelable, Serializable {
    public int id;
    public String type;
    public String date;
    public String unitPrice;
    /**
     * availidNum and appointNum are ints, while scheduleNumber and appointNumber are strings; each
     * pair is kept in the type it was received in.
     */
    public int availidNum;
    public int appointNum;
    public String addr;
    public String comment;
    public String clinic_name;
    public String room_name;
    public String show_button;
    public boolean isComplete;
    public boolean expire;
    public String end_time;
    public String execute_state;
    public int people_count;
    public String price;
    public String address;
    public String scheduleNumber;
    public String appointNumber;
    /**
     * Serializing a schedule that has patients requires XPatientBean to be Serializable.
     */
    public List<XPatientBean> patients;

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

    public static final Creator<ScheduleBean> CREATOR = new Creator<ScheduleBean>() {
        @Override
        public ScheduleBean createFromParcel(Parcel in) {
            return (ScheduleBean) in.readSerializable();
        }

        @Override
        public ScheduleBean[] newArray(int size) {
            return new ScheduleBean[size];
        }
    };

    /**
     * Holds either name, sex and age or patientName, patientSex and patientAge, and either
     * patientId or patient_id; toPatientBean picks whichever of each pair is present.
     */
    public static class XPatientBean implements Serializable {
        public int patientId;
        public int patient_id;
        public int schedule_id;
        public boolean is_logout;
        public String name;
        public String sex;
        public int age;
        public String avatar;
        public String comment_name;
        public String patientName;
        public String patientSex;
        public String patientAge;
        public String number;
        public String state;
        public String buyed_at;

        public PatientBean toPatientBean() {
            PatientBean patient = new PatientBean();
            // patientId wins when it is non-zero. With patientId 0 and patient_id 42 the id is
            // "42"; when both are 0 the id is "0", never null.
            patient.id = String.valueOf(patientId != 0 ? patientId : patient_id);
            // name and sex fall back to their alternates only when null, so an empty name is kept
            // as it is.
            patient.name = name != null ? name : patientName;
            patient.sex = sex != null ? sex : patientSex;
            // An age of 0 counts as absent. age 0 with patientAge "3" gives "3", and age 35 gives
            // "35"; when both are absent the result is patientAge, which may be null.
            patient.age = age != 0 ? String.valueOf(age) : patientAge;
            patient.avatar = avatar;
            patient.comment_name = comment_name;
            return patient;
        }
    }
}
