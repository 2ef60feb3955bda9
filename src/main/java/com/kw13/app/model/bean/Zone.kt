/*
 * Region record that Gson fills from the short JSON keys n, id and cid, and that passes between
 * components as a Parcel. Both writeToParcel and the constructor use the order name, id, cid.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode compare name, id and cid together.
 */
data class Zone(@SerializedName("n") val name: String?, @SerializedName("id") val id: Int,@SerializedName("cid") val cid:Int) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeInt(cid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Zone> {
        override fun createFromParcel(parcel: Parcel): Zone {
            return Zone(parcel)
        }

        override fun newArray(size: Int): Array<Zone?> {
            return arrayOfNulls(size)
        }
    }
}
