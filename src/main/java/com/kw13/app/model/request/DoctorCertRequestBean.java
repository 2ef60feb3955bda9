/*
 * Carries a doctor's certification data and makes it Parcelable, so it can be passed between
 * Android components. This covers profile text, region, hospital, department and title ids, a
 * verification flag, lists of picture strings and skill ids. writeToParcel and the Parcel
 * constructor mirror each other field by field, and CREATOR lets the platform rebuild instances
 * through that constructor.
 */
package com.kw13.app.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 认证结构
 */
public class DoctorCertRequestBean implements Parcelable {
    public static final Creator<DoctorCertRequestBean> CREATOR = new Creator<DoctorCertRequestBean>() {
        public DoctorCertRequestBean createFromParcel(Parcel source) {
            return new DoctorCertRequestBean(source);
        }

        public DoctorCertRequestBean[] newArray(int size) {
            return new DoctorCertRequestBean[size];
        }
    };
    public String avatar;
    public String name;
    public String sex;
    public int province_id;
    public int city_id;
    public int zone_id;
    public String hospital;
    /**
     * The explicit 0 matters only for the no-arg constructor, because the Parcel constructor
     * overwrites it.
     */
    public int hospital_id = 0;
    public int department_id;
    public int professional_title_id;
    public String description;
    public boolean is_verify;
    public ArrayList<String> doctor_practicing_pic;
    public ArrayList<String> doctor_qualification_pic;
    public ArrayList<String> professional_qualification_pic;
    public ArrayList<String> id_card_pic;
    public ArrayList<Integer> skills;


    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one method must
     * be mirrored in the other, or every later field is misread.
     */
    public DoctorCertRequestBean(Parcel in) {
        avatar = in.readString();
        name = in.readString();
        sex = in.readString();
        province_id = in.readInt();
        city_id = in.readInt();
        zone_id = in.readInt();
        hospital = in.readString();
        hospital_id = in.readInt();
        department_id = in.readInt();
        professional_title_id = in.readInt();
        description = in.readString();
        // The boolean travels as a byte: 1 for true and 0 for false. Any non-zero byte reads back
        // as true.
        is_verify = in.readByte()!=0;
        // Each string list is rebuilt as a new ArrayList from the data that writeStringList wrote.
        doctor_practicing_pic = in.createStringArrayList();
        doctor_qualification_pic = in.createStringArrayList();
        professional_qualification_pic = in.createStringArrayList();
        id_card_pic = in.createStringArrayList();
        // readArrayList fills a raw list from the type-tagged values that writeList wrote. The
        // class loader is Integer's, and the assignment to ArrayList<Integer> is unchecked.
        skills = in.readArrayList(Integer.class.getClassLoader());

    }

    public DoctorCertRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeInt(province_id);
        dest.writeInt(city_id);
        dest.writeInt(zone_id);
        dest.writeString(hospital);
        dest.writeInt(hospital_id);
        dest.writeInt(department_id);
        dest.writeInt(professional_title_id);
        dest.writeString(description);
        // Writes 1 or 0 to match the non-zero test when the value is read back.
        dest.writeByte((byte)(is_verify?1:0));
        dest.writeStringList(doctor_practicing_pic);
        dest.writeStringList(doctor_qualification_pic);
        dest.writeStringList(professional_qualification_pic);
        dest.writeStringList(id_card_pic);
        // writeList tags each element with its type, unlike writeStringList above. That is why the
        // matching read needs a class loader.
        dest.writeList(skills);
    }
}
