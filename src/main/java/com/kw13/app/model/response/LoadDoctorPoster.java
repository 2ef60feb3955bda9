/*
 * Holds poster images: a recommend list, and type_list, whose categories each carry their own
 * images. ImagesBean is both Parcelable and Serializable. Its parcel form is the Java
 * serialization of the whole object, so CREATOR reads one serializable back and casts it.
 */
package com.kw13.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 海报: 推荐海报和按分类的海报
 */
public class LoadDoctorPoster {
    public List<TypeListBean.ImagesBean> recommend;
    public List<TypeListBean> type_list;

    public static class TypeListBean {
        public int id;
        public String name;
        public List<ImagesBean> images;

        public static class ImagesBean implements Parcelable, Serializable {
            public int id;
            public String image;
            public String thumbnail;
            public String h5_url;
            public String style;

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

            public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
                @Override
                public ImagesBean createFromParcel(Parcel in) {
                    // Pairs with the single writeSerializable, so the cast gets an ImagesBean
                    // back. Any field added to ImagesBean must itself be Serializable, or writing
                    // the parcel fails.
                    return (ImagesBean) in.readSerializable();
                }

                @Override
                public ImagesBean[] newArray(int size) {
                    return new ImagesBean[size];
                }
            };
        }
    }
}
