/*
 * Holds a medicine list and its total price for Parcelable subclasses; update replaces both
 * together, and a null list resets them to an empty list and zero.
 */
package com.kw13.app.decorators.prescription.online

import android.os.Parcelable
import com.kw13.app.model.IMedicine

/**
 * 药品列表及总价的基础数据结构
 */
abstract class IMedicineData<T : IMedicine> : Parcelable {
    open var sumPrice: Double = 0.00
    fun update(medicines: List<T>?, sumPrice: Double) {
        if (medicines != null) {
            // A list that is already mutable is kept as the same reference, so later edits through
            // medicines also reach the caller's list; any other list is copied.
            this.medicines = if (medicines is MutableList<T>) {
                medicines
            } else {
                medicines.toMutableList()
            }
            this.sumPrice = sumPrice
        } else {
            this.medicines = arrayListOf()
            this.sumPrice = 0.0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    open var medicines: MutableList<T> = arrayListOf()
}
