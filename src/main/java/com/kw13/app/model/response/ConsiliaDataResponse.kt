/*
 * Wraps a total and a list of Consilia as a Parcelable. The list is written with writeTypedList
 * and rebuilt through the Consilia CREATOR, so each item uses the Consilia parcel layout.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.extensions.safeValue

data class ConsiliaDataResponse(val total: String, val list: List<Consilia>) : Parcelable {
    /**
     * Total is read first to match writeToParcel, and a null list becomes an empty one.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().safeValue(),
            parcel.createTypedArrayList(Consilia) ?: listOf<Consilia>()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(total)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsiliaDataResponse> {
        override fun createFromParcel(parcel: Parcel): ConsiliaDataResponse {
            return ConsiliaDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<ConsiliaDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
