/*
 * An article with id, title, content, summary and two flags kept as strings, is_hot and
 * is_exclusive; their getters return the raw strings unconverted. It is Parcelable only by writing
 * and reading the whole object as one Serializable, so each new field must be Serializable too.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 医生文章
 */
public class DoctorArticle implements Parcelable, Serializable {
    public int id;
    public String title;
    public String content;
    public String summary;
    public String is_hot;
    public String is_exclusive;

    public String is_hot() {
        return is_hot;
    }

    public String is_exclusive() {
        return is_exclusive;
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

    public static final Creator<DoctorArticle> CREATOR = new Creator<DoctorArticle>() {
        @Override
        public DoctorArticle createFromParcel(Parcel in) {
            // The cast holds because writeToParcel wrote a DoctorArticle.
            return (DoctorArticle) in.readSerializable();
        }

        @Override
        public DoctorArticle[] newArray(int size) {
            return new DoctorArticle[size];
        }
    };
}
