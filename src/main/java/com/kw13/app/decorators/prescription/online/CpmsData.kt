/*
 * Parcelable holder of CpmBean medicines and their sumPrice, rebuilt through the CREATOR
 * companion. The parcel constructor must read the list and then the double, in the same order that
 * writeToParcel writes them.
 */
package com.kw13.app.decorators.prescription.online

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.model.bean.CpmBean

class CpmsData() : IMedicineData<CpmBean>() {
    companion object CREATOR : Parcelable.Creator<CpmsData> {
        override fun createFromParcel(parcel: Parcel): CpmsData {
            return CpmsData(parcel)
        }

        override fun newArray(size: Int): Array<CpmsData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // The cast to MutableList is unchecked, and elements are loaded with CpmBean's class
        // loader.
        medicines = parcel.readArrayList(CpmBean::class.java.classLoader) as MutableList<CpmBean>
        sumPrice = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(medicines as List<Any?>)
        parcel.writeDouble(sumPrice)
    }
}
