/*
 * Maps a province entry from JSON, where the name arrives under the short key "n", and passes it
 * between components as a Parcel holding the name and then the id.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Province(@SerializedName("n")
                    val name: String?,
                    @SerializedName("id")
                    val id: Int) : Parcelable {
    /**
     * Reads the name and then the id, the same order writeToParcel writes them, and the name may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Province> {
        override fun createFromParcel(parcel: Parcel): Province {
            return Province(parcel)
        }

        override fun newArray(size: Int): Array<Province?> {
            return arrayOfNulls(size)
        }
    }

}
