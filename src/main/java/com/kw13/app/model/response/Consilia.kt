/*
 * Holds one consilia record and flattens it into an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.extensions.safeValue

data class Consilia(val id: Int, val title: String, val patient_name: String, val patient_sex: String,
                    val patient_age: String, val created_at: String, val content: String,
                    val images: List<String>, val image_type: String) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them; each string passes through
     * safeValue, and a null image list becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().safeValue(),
            parcel.readString().safeValue(),
            parcel.readString().safeValue(),
            parcel.readString().safeValue(),
            parcel.readString().safeValue(),
            parcel.readString().safeValue(),
            parcel.createStringArrayList() ?: listOf<String>(),
            parcel.readString().safeValue()) {
    }

    /**
     * Any added, removed or reordered write here needs the same change in the Parcel constructor,
     * or later fields are read as the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(patient_name)
        parcel.writeString(patient_sex)
        parcel.writeString(patient_age)
        parcel.writeString(created_at)
        parcel.writeString(content)
        parcel.writeStringList(images)
        parcel.writeString(image_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Consilia> {
        override fun createFromParcel(parcel: Parcel): Consilia {
            return Consilia(parcel)
        }

        override fun newArray(size: Int): Array<Consilia?> {
            return arrayOfNulls(size)
        }
    }
}
