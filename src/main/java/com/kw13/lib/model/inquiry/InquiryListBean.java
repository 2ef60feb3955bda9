/*
 * Holds the doctor's inquiry settings as the reply carries them. Inquiry is Parcelable:
 * writeToParcel and the Parcel constructor write and read the same seven fields in the same order,
 * and CREATOR rebuilds an Inquiry from that stream.
 */
package com.kw13.lib.model.inquiry;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlenix.utils.lang.CheckUtils;

import java.util.List;

/**
 * The doctor's inquiry form templates and whether patients must fill one in ("Y").
 */
public class InquiryListBean {

    /**
     * Patients must fill in a form only when this is "Y".
     */
    public String fill_inquiry;
    public List<Inquiry> inquiry_tpl;

    public static class Inquiry implements Parcelable {
        public String id;
        public String tpl_name;
        public String icon;
        /**
         * Short name of the template's type, shown as a tag.
         */
        public String abbr;
        public int questions_count;
        /**
         * "FollowUp" for a follow-up form.
         */
        public String mark_type;
        public boolean is_patient_default;

        public Inquiry() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; adding a field to one
         * without the other misreads every field after it.
         */
        protected Inquiry(Parcel in) {
            id = in.readString();
            tpl_name = in.readString();
            icon = in.readString();
            abbr = in.readString();
            questions_count = in.readInt();
            mark_type = in.readString();
            // A Parcel stores the boolean as a byte: 1 for true and 0 for false.
            is_patient_default = in.readByte() != 0;
        }

        public String getId() {
            return id;
        }

        public String getTpl_name() {
            return tpl_name;
        }

        /**
         * The tag is shown only when abbr is available; an empty abbr hides it.
         */
        public boolean showTypeTip() {
            return CheckUtils.isAvailable(abbr);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(tpl_name);
            dest.writeString(icon);
            dest.writeString(abbr);
            dest.writeInt(questions_count);
            dest.writeString(mark_type);
            dest.writeByte((byte) (is_patient_default ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this to rebuild an Inquiry from a Parcel and to size arrays of them.
         */
        public static final Creator<Inquiry> CREATOR = new Creator<Inquiry>() {
            @Override
            public Inquiry createFromParcel(Parcel in) {
                return new Inquiry(in);
            }

            @Override
            public Inquiry[] newArray(int size) {
                return new Inquiry[size];
            }
        };
    }
}
