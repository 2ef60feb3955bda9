/*
 * Holds one consultation type with its display count and a mutable selection flag, and writes it
 * to a Parcel so it can be passed between Android components.
 */
package com.kw13.app.model

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.extensions.safeValue

/**
 * 会诊
 */
data class ConsiliaType(
    val id:Int,
    val name: String,
    val count: Int,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * id为0时不显示按钮
     */
    fun showBtn(): Boolean {
        return id != 0
    }

    /**
     * Fields are written in the same order the Parcel constructor reads them back. The flag is
     * stored as a single byte, 1 or 0, and any nonzero byte reads back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(count)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsiliaType> {
        override fun createFromParcel(parcel: Parcel): ConsiliaType {
            return ConsiliaType(parcel)
        }

        override fun newArray(size: Int): Array<ConsiliaType?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().safeValue(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte()) {
    }
}
