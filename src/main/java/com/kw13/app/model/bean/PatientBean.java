/*
 * A patient record that implements IUser. It travels between screens as a Parcelable backed by
 * Java serialization, and it can be cloned. Most fields are strings as received, including age and
 * sex. Three constructors fill different subsets of the fields, and the last one identifies a
 * patient by external ids instead of id. PrescriptionBean.toPatientBean and
 * ScheduleBean.XPatientBean.toPatientBean both build instances of this class.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.kw13.lib.model.IUser;

import java.io.Serializable;
import java.util.List;

/**
 * 患者
 */
public class PatientBean implements IUser, Parcelable, Serializable, Cloneable {
    public String id;
    public String name;
    public String phone;
    public String address;
    public String avatar;
    public String sex;
    public String age;
    public String age_month;
    public String comment_name;
    public String group_name;
    public String description;
    public String source;
    public String type;
    public String created_at;
    public String new_patient_time;
    public String is_partner_new;
    public boolean is_follow;
    /**
     * Tag implements Serializable, which Java serialization of this object needs for any tags in
     * this list.
     */
    public List<Tag> new_tags;
    public String can_chat;
    public String blacklisted;
    public String now_illness;
    public String allergic_history;
    public String history_illness;
    public String liver_unusual;
    public String renal_unusual;
    public String pregnancy_lactation;
    public boolean checked;
    /**
     * 阿里健康、视频问诊等外部患者的账号id
     */
    public String patientId;
    public String unionId;
    public String familyId;
    public String videoId;

    public PatientBean() {
    }

    /**
     * Only these five fields are set; phone, avatar and every other field keep their defaults of
     * null or false.
     */
    public PatientBean(String id, String name, String age, String age_month, String sex) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.age_month = age_month;
        this.sex = sex;
    }

    /**
     * Builds on the five-argument constructor, so the same five fields come first and phone is
     * added last.
     */
    public PatientBean(String id, String name, String phone, String age, String age_month, String sex) {
        this(id, name, age, age_month, sex);
        this.phone = phone;
    }

    /**
     * 视频问诊的就诊人
     */
    public PatientBean(String name, String avatar, String age, String age_month, String sex, String phone,
                       String familyId, String unionId, String videoId, String patientId) {
        // id stays null here; the patient is identified by patientId, unionId, familyId and
        // videoId instead.
        this.name = name;
        this.avatar = avatar;
        this.age = age;
        this.age_month = age_month;
        this.sex = sex;
        this.phone = phone;
        this.familyId = familyId;
        this.unionId = unionId;
        this.videoId = videoId;
        this.patientId = patientId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    /**
     * A patient is never a doctor helper, so this is always false.
     */
    @Override
    public boolean isDoctorHelper() {
        return false;
    }

    /**
     * A patient has no doctor id, so the IUser contract is answered with null.
     */
    @Override
    public String getDoctorId() {
        return null;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * 来自阿里健康的患者
     */
    public boolean isAliHealthy() {
        // Calling equals on the literal makes a null source return false instead of throwing.
        return "AliHealthy".equals(source);
    }

    /**
     * 体验患者
     */
    public boolean isExperiencePatient() {
        // As with source, a null type returns false rather than throwing.
        return "Experience".equals(type);
    }

    /**
     * Object.clone makes a shallow copy: new_tags and the other object references are shared with
     * the original, so editing the tag list through one changes both. The class implements
     * Cloneable, so super.clone does not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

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

    public static final Creator<PatientBean> CREATOR = new Creator<PatientBean>() {
        @Override
        public PatientBean createFromParcel(Parcel in) {
            // Returns a newly deserialized PatientBean; the cast matches the single object that
            // writeToParcel writes.
            return (PatientBean) in.readSerializable();
        }

        @Override
        public PatientBean[] newArray(int size) {
            return new PatientBean[size];
        }
    };

    /**
     * 患者标签
     */
    public static class Tag implements Serializable {
        public String name;
        public String color;
    }
}
