/*
 * Models a list of prescription orders, where each order can move between Android components as a
 * Parcelable. The order bean writes its fields to a parcel in one fixed sequence, and its parcel
 * constructor reads them back in that same sequence. CREATOR links the two, including for the
 * nested lists merge_childs and subPres, which hold more orders of the same type. Two helpers read
 * state: isSubmitPending tests the state string, and isWechatSource returns its flag.
 */
package com.kw13.app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 处方订单列表
 */
public class GetPrescriptions2 {
    public List<PrescriptionOrderBean> prescriptions;

    public static class PrescriptionOrderBean implements Parcelable {
        public int id;
        public String state;
        public String statusText;
        public String source_text;
        public String is_publish_home;
        public String is_merge;
        public List<PrescriptionOrderBean> merge_childs;
        public List<PrescriptionOrderBean> subPres;
        public String patient_id;
        public boolean is_patient_logout;
        public String patient_name;
        public String patient_sex;
        public String patient_age;
        public String age_month;
        public String avatar;
        public String prescription_name;
        public String effect;
        public String sales_num;
        public String total_price;
        public String created_at;
        public String updated_at;
        public String is_show_delivery;
        public String diagnoses;
        public int herb_count;
        public String weight;
        public String manufacture_name;
        public int medicine_count;
        public int product_count;
        public DeliveryInfo delivery_info;
        public String delivery_url;
        public boolean isWechatSource;

        public PrescriptionOrderBean() {
        }

        /**
         * Reads each field in exactly the order and type that writeToParcel writes it. Adding,
         * removing or moving a field on one side but not the other shifts every later read and
         * corrupts the bean.
         */
        protected PrescriptionOrderBean(Parcel in) {
            id = in.readInt();
            state = in.readString();
            statusText = in.readString();
            source_text = in.readString();
            is_publish_home = in.readString();
            is_merge = in.readString();
            // Nested orders are rebuilt through CREATOR, so each child runs this same constructor.
            // A list written as null comes back as null, not as an empty list.
            merge_childs = in.createTypedArrayList(CREATOR);
            subPres = in.createTypedArrayList(CREATOR);
            patient_id = in.readString();
            // Booleans travel as one byte, and any nonzero byte reads as true.
            is_patient_logout = in.readByte() != 0;
            patient_name = in.readString();
            patient_sex = in.readString();
            patient_age = in.readString();
            age_month = in.readString();
            avatar = in.readString();
            prescription_name = in.readString();
            effect = in.readString();
            sales_num = in.readString();
            total_price = in.readString();
            created_at = in.readString();
            updated_at = in.readString();
            is_show_delivery = in.readString();
            diagnoses = in.readString();
            herb_count = in.readInt();
            weight = in.readString();
            manufacture_name = in.readString();
            medicine_count = in.readInt();
            product_count = in.readInt();
            // Only the info string of delivery_info is carried. If that string comes back null,
            // delivery_info stays null. For example, a bean whose delivery_info had info null is
            // restored with delivery_info null, not with an empty DeliveryInfo.
            String delivery_infoInfo = in.readString();
            if (delivery_infoInfo != null) {
                delivery_info = new DeliveryInfo();
                delivery_info.info = delivery_infoInfo;
            }
            delivery_url = in.readString();
            isWechatSource = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(state);
            dest.writeString(statusText);
            dest.writeString(source_text);
            dest.writeString(is_publish_home);
            dest.writeString(is_merge);
            // Each child in these lists is written by its own writeToParcel, which matches
            // createTypedArrayList on the read side.
            dest.writeTypedList(merge_childs);
            dest.writeTypedList(subPres);
            dest.writeString(patient_id);
            dest.writeByte((byte) (is_patient_logout ? 1 : 0));
            dest.writeString(patient_name);
            dest.writeString(patient_sex);
            dest.writeString(patient_age);
            dest.writeString(age_month);
            dest.writeString(avatar);
            dest.writeString(prescription_name);
            dest.writeString(effect);
            dest.writeString(sales_num);
            dest.writeString(total_price);
            dest.writeString(created_at);
            dest.writeString(updated_at);
            dest.writeString(is_show_delivery);
            dest.writeString(diagnoses);
            dest.writeInt(herb_count);
            dest.writeString(weight);
            dest.writeString(manufacture_name);
            dest.writeInt(medicine_count);
            dest.writeInt(product_count);
            // A missing delivery_info and one whose info is null are both written as a null
            // string.
            dest.writeString(delivery_info == null ? null : delivery_info.info);
            dest.writeString(delivery_url);
            dest.writeByte((byte) (isWechatSource ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Zero, because the bean holds no file descriptors.
            return 0;
        }

        /**
         * Used both by Android to unparcel orders and by the parcel constructor to rebuild
         * merge_childs and subPres.
         */
        public static final Creator<PrescriptionOrderBean> CREATOR = new Creator<PrescriptionOrderBean>() {
            @Override
            public PrescriptionOrderBean createFromParcel(Parcel in) {
                return new PrescriptionOrderBean(in);
            }

            @Override
            public PrescriptionOrderBean[] newArray(int size) {
                return new PrescriptionOrderBean[size];
            }
        };

        public boolean isWechatSource() {
            return isWechatSource;
        }

        public boolean isSubmitPending() {
            // The constant comes first, so a null state gives false instead of throwing. The match
            // is case-sensitive.
            return "SubmitPending".equals(state);
        }

        public static class DeliveryInfo {
            public String info;
        }
    }
}
