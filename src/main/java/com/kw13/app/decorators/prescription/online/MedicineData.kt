/*
 * Carries a list of MedicineBean and its total price through a Parcel. The parcel constructor must
 * read the list and then the price, in the same order that writeToParcel writes them.
 */
package com.kw13.app.decorators.prescription.online

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.model.bean.MedicineBean

/**
 * 可通过 Parcel 传递的药品列表数据
 */
class MedicineData : IMedicineData<MedicineBean> {

    constructor(medicines: List<MedicineBean>, sumPrice: Double) {
        this.medicines = if (medicines is MutableList<MedicineBean>) {
            medicines
        } else {
            medicines.toMutableList()
        }
        this.sumPrice = sumPrice
    }

    constructor()

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this() {
        // readArrayList gives back an ArrayList, so the cast to MutableList holds. The
        // MedicineBean class loader lets the list's elements be rebuilt.
        medicines = parcel.readArrayList(MedicineBean::class.java.classLoader) as MutableList<MedicineBean>
        sumPrice = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(medicines as List<Any?>)
        parcel.writeDouble(sumPrice)
    }

    companion object CREATOR : Parcelable.Creator<MedicineData> {
        override fun createFromParcel(parcel: Parcel): MedicineData {
            return MedicineData(parcel)
        }

        override fun newArray(size: Int): Array<MedicineData?> {
            return arrayOfNulls(size)
        }
    }

}
