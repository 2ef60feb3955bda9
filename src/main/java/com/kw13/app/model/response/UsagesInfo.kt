/*
 * Holds dosing defaults for a manufacturer and usage type, with separate inward and outward
 * DefaultData entries plus a detail list. Both classes are Parcelables whose constructors read
 * fields in exactly the order writeToParcel writes them. Each companion CREATOR rebuilds instances
 * from a Parcel.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable

class UsagesInfo() : Parcelable {

    var manufacture_id: Int = 0
    var type: String? = null

    var detail: List<DefaultData>? = null
    var usageOut: DefaultData? = null
    var usageIn: DefaultData? = null

    /**
     * Picks the inward defaults when isIn is true and the outward ones otherwise; either may be
     * null.
     */
    fun getDefaultData(isIn: Boolean): DefaultData? {
        return if (isIn) {
            usageIn
        } else usageOut
    }

    /**
     * Reads an int, a string, then usageIn and usageOut, mirroring writeToParcel. DefaultData's
     * class loader lets the nested parcelables be instantiated.
     */
    constructor(parcel: Parcel) : this() {
        manufacture_id = parcel.readInt()
        type = parcel.readString()
        usageIn = parcel.readParcelable(DefaultData::class.java.classLoader)
        usageOut = parcel.readParcelable(DefaultData::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(manufacture_id)
        parcel.writeString(type)
        parcel.writeParcelable(usageIn, flags)
        parcel.writeParcelable(usageOut, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * One dosing default: six integer amounts and counts followed by a unit and a usages string,
     * all zero or null until set.
     */
    class DefaultData() : Parcelable {

        var dose: Int = 0
        var daily_dose: Int = 0
        var dose_times: Int = 0
        var interval_day: Int = 0
        var daily_times: Int = 0
        var everytimes_usage: Int = 0
        var usage_unit: String? = null
        var usages: String? = null

        /**
         * Reads six ints and then two strings, in the same order writeToParcel uses; any shift
         * would misassign every later field.
         */
        constructor(parcel: Parcel) : this() {
            dose = parcel.readInt()
            daily_dose = parcel.readInt()
            dose_times = parcel.readInt()
            interval_day = parcel.readInt()
            daily_times = parcel.readInt()
            everytimes_usage = parcel.readInt()
            usage_unit = parcel.readString()
            usages = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dose)
            parcel.writeInt(daily_dose)
            parcel.writeInt(dose_times)
            parcel.writeInt(interval_day)
            parcel.writeInt(daily_times)
            parcel.writeInt(everytimes_usage)
            parcel.writeString(usage_unit)
            parcel.writeString(usages)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DefaultData> {
            override fun createFromParcel(parcel: Parcel): DefaultData {
                return DefaultData(parcel)
            }

            override fun newArray(size: Int): Array<DefaultData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Android looks up this CREATOR to rebuild UsagesInfo from a Parcel; newArray supplies an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<UsagesInfo> {
        override fun createFromParcel(parcel: Parcel): UsagesInfo {
            return UsagesInfo(parcel)
        }

        override fun newArray(size: Int): Array<UsagesInfo?> {
            return arrayOfNulls(size)
        }
    }
}
