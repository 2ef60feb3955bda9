/*
 * Wraps refund application data in DataBean, which can move between Android components as a
 * Parcelable. writeToParcel writes type, id and price, and the parcel constructor reads them back
 * in that order.
 */
package com.kw13.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退款申请信息
 */
public class GetRefundApplyInfo {
    public DataBean data;

    public static class DataBean implements Parcelable {
        public String type;
        public int id;
        public String price;

        public DataBean() {
        }

        /**
         * Reads in the same order that writeToParcel writes: string, int, string. Changing one
         * side alone misreads every later field.
         */
        protected DataBean(Parcel in) {
            type = in.readString();
            id = in.readInt();
            price = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeInt(id);
            dest.writeString(price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
