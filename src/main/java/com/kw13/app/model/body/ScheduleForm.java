/*
 * Holds the data for adding or editing a schedule entry and makes it Parcelable, so it can be
 * passed between Android components. writeToParcel writes every field in one fixed sequence, and
 * the Parcel constructor reads them back in exactly that sequence. CREATOR is the entry point the
 * platform uses to call that constructor when it rebuilds the object.
 */
package com.kw13.app.model.body;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 增加/编辑日程
 *
 */
public class ScheduleForm implements Parcelable {
    /**
     * The platform looks this static field up by name: createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of the requested size, with every slot
     * null.
     */
    public static final Creator<ScheduleForm> CREATOR = new Creator<ScheduleForm>() {
        public ScheduleForm createFromParcel(Parcel source) {
            return new ScheduleForm(source);
        }

        public ScheduleForm[] newArray(int size) {
            return new ScheduleForm[size];
        }
    };
    public int id;
    public String price;
    public String start_time;
    public String end_time;
    public String comment;
    public int halfhour_people_count;
    public String date;
    public String type;
    public String address;
    public String patient_id;
    public String sh;
    public String sm;
    public String eh;
    public String em;

    public String clinicName;
    public String clinicRoomName;
    public int peopleCount;
    public int clinic_id;
    public int room_id;
    public int notify_type;
    public String notify_groups;
    public String notify_patients;
    public int currentDatePosition;
    public int is_discount;
    public HashMap<Integer, Integer> selectedMap;

    /**
     * Leaves every int at 0 and every reference at null, for forms filled in field by field.
     */
    public ScheduleForm() {
    }

    /**
     * The reads must match writeToParcel one for one in order and type. Moving a single line in
     * either method shifts every later value, for example reading the bytes of date as the int
     * peopleCount.
     */
    public ScheduleForm(Parcel in) {
        id = in.readInt();
        date = in.readString();
        type = in.readString();
        sh = in.readString();
        sm = in.readString();
        eh = in.readString();
        em = in.readString();
        price = in.readString();
        peopleCount = in.readInt();
        halfhour_people_count = in.readInt();
        comment = in.readString();
        address = in.readString();
        patient_id = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        clinicName = in.readString();
        clinicRoomName = in.readString();
        clinic_id = in.readInt();
        room_id = in.readInt();
        notify_type = in.readInt();
        notify_groups = in.readString();
        notify_patients = in.readString();
        currentDatePosition = in.readInt();
        is_discount = in.readInt();
        // The cast is unchecked because readSerializable returns a plain Serializable restored by
        // Java serialization.
        selectedMap = (HashMap<Integer,Integer>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the wire format that the Parcel constructor reads. A new field
        // must be added at the same position in both methods.
        dest.writeInt(id);
        dest.writeString(date);
        dest.writeString(type);
        dest.writeString(sh);
        dest.writeString(sm);
        dest.writeString(eh);
        dest.writeString(em);
        dest.writeString(price);
        dest.writeInt(peopleCount);
        dest.writeInt(halfhour_people_count);
        dest.writeString(comment);
        dest.writeString(address);
        dest.writeString(patient_id);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(clinicName);
        dest.writeString(clinicRoomName);
        dest.writeInt(clinic_id);
        dest.writeInt(room_id);
        dest.writeInt(notify_type);
        dest.writeString(notify_groups);
        dest.writeString(notify_patients);
        dest.writeInt(currentDatePosition);
        dest.writeInt(is_discount);
        dest.writeSerializable(selectedMap);
    }
}
