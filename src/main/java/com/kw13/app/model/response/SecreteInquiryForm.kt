/*
 * Carries a key and an integer flag as both Parcelable and Serializable, so it can travel in a
 * Parcel or through Java serialization.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SecreteInquiryForm(
    val key: String ,
    val is_check: Int  ,
) : Parcelable, Serializable {
    /**
     * Reads the key, then the flag, in the order writeToParcel writes them; !! throws if the
     * string read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(is_check)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecreteInquiryForm> {
        override fun createFromParcel(parcel: Parcel): SecreteInquiryForm {
            return SecreteInquiryForm(parcel)
        }

        override fun newArray(size: Int): Array<SecreteInquiryForm?> {
            return arrayOfNulls(size)
        }
    }
}
