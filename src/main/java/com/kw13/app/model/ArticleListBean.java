/*
 * Holds the result of publishing an article: the new article as a DataBean, its share url, and an
 * articles wrapper whose data list holds more DataBeans. Each class here is both Serializable and
 * Parcelable. Each one parcels by writing or reading the whole object through Java serialization,
 * so no field list has to be kept in step with the fields. A new field therefore travels
 * automatically, as long as its type is Serializable.
 */
package com.kw13.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 发布动态(文章)的结果
 */
public class ArticleListBean implements Parcelable, Serializable {
    public ArticlesBean.DataBean article;
    public String share_url;
    public ArticlesBean articles;

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Written whole as Serializable, so every field travels in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Reading back deserializes a new object; the cast holds because writeToParcel wrote this same
     * class.
     */
    public static final Creator<ArticleListBean> CREATOR = new Creator<ArticleListBean>() {
        @Override
        public ArticleListBean createFromParcel(Parcel in) {
            return (ArticleListBean) in.readSerializable();
        }

        @Override
        public ArticleListBean[] newArray(int size) {
            // The platform calls this to build arrays of this type when it reads Parcelable
            // arrays.
            return new ArticleListBean[size];
        }
    };

    public static class ArticlesBean implements Parcelable, Serializable {
        public List<DataBean> data;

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

        public static final Creator<ArticlesBean> CREATOR = new Creator<ArticlesBean>() {
            @Override
            public ArticlesBean createFromParcel(Parcel in) {
                // The cast holds because writeToParcel wrote an ArticlesBean.
                return (ArticlesBean) in.readSerializable();
            }

            @Override
            public ArticlesBean[] newArray(int size) {
                return new ArticlesBean[size];
            }
        };

        public static class DataBean implements Parcelable, Serializable {
            public int id;
            public String title;
            public String content;
            public String share_url;
            public String updated_at;
            public List<String> images;
            public int views_num;
            public int notify_type;
            public String notify_patients;
            public String notify_patient_groups;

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

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    // The cast holds because writeToParcel wrote a DataBean.
                    return (DataBean) in.readSerializable();
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
