/*
 * Carries three nullable string IDs and an integer video ID between components as a Parcel. The
 * secondary constructor reads the values in the order writeToParcel writes them. The companion
 * object, named CREATOR, is what Android looks up to build instances through that constructor.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable

class VideoPrescription(val family_id: String?, val union_id: String?, val patient_id: String?,val video_id:Int) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(), parcel.readInt()) {
    }

    /**
     * Keep this order in step with the Parcel constructor, field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(family_id)
        parcel.writeString(union_id)
        parcel.writeString(patient_id)
        parcel.writeInt(video_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPrescription> {
        override fun createFromParcel(parcel: Parcel): VideoPrescription {
            return VideoPrescription(parcel)
        }

        override fun newArray(size: Int): Array<VideoPrescription?> {
            return arrayOfNulls(size)
        }
    }
}
