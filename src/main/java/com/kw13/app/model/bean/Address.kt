package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable

class Address() : Cloneable, Parcelable {

    var provinceBean: Province? = null
    var cityBean: City? = null
    var zoneBean: Zone? = null
    var name: String? = null
    var phone: String? = null
    var addressDetail: String? = null
    var phoneShow: String? = null

    fun getProvince(): String? {
        return provinceBean?.name
    }

    /**
     * These getters return null until the matching bean is set.
     */
    fun getProvinceId(): Int? {
        return provinceBean?.id
    }

    fun getCity(): String? {
        return cityBean?.name
    }

    fun getCityId(): Int? {
        return cityBean?.id
    }

    fun getZone(): String? {
        return zoneBean?.name
    }

    fun getZoneId(): Int? {
        return zoneBean?.id
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Fields are read in the same order writeToParcel writes them. A null bean is written as null
     * and read back as null.
     */
    constructor(parcel: Parcel) : this() {
        provinceBean = parcel.readParcelable(Province::class.java.classLoader)
        cityBean = parcel.readParcelable(City::class.java.classLoader)
        zoneBean = parcel.readParcelable(Zone::class.java.classLoader)
        name = parcel.readString()
        phone = parcel.readString()
        addressDetail = parcel.readString()
        phoneShow = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(provinceBean, flags)
        parcel.writeParcelable(cityBean, flags)
        parcel.writeParcelable(zoneBean, flags)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(addressDetail)
        parcel.writeString(phoneShow)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
