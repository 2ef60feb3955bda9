/*
 * Carries a tag's name and color between Android components as a Parcelable, writing and reading
 * the two strings in one fixed order.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable

class Tag() : Parcelable {
    var name: String? = null
    var color: String? = null

    /**
     * Reads must follow writeToParcel's order, name then color, or the two values swap.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        color = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(parcel)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }


}
