/*
 * City record that Gson reads from short JSON keys and that Android passes between components as a
 * Parcelable; the parcel constructor and writeToParcel must keep the same field order.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("n")
    val name: String?,    // 城市名称
    @SerializedName("id")
    val id: Int,          // 城市id
    @SerializedName("pid")
    val pid: Int          // 省份id
) : Parcelable {
    /**
     * Reads name, id, then province id, matching writeToParcel; a null name stays null after the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeInt(pid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding City objects from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            return City(parcel)
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }
}
