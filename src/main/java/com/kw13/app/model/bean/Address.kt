/*
 * Holds a shipping address as name, phone, detail text and province, city and zone beans. The
 * names and ids of those beans are exposed as derived properties that are null when the bean is
 * unset. Extension functions copy fields in from several response and prescription types and out
 * to request and item types, and Address is parcelled field by field. The fill variants overwrite
 * the current instance and return it, so calls can be chained.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.request.CommitAddress
import com.kw13.app.model.request.ShippingInfo
import com.kw13.app.model.response.AddressItemBean
import com.kw13.app.model.response.AddressRecognitionBean
import com.kw13.app.model.response.PatientAdress

class Address() : Cloneable, Parcelable {

    var provinceBean: Province? = null
    var cityBean: City? = null
    var zoneBean: Zone? = null
    var name: String? = null
    var phone: String? = null
    var addressDetail: String? = null
    var phoneShow: String? = null

    val province: String?
        get() = provinceBean?.name

    val provinceId: Int?
        get() = provinceBean?.id

    val city: String?
        get() = cityBean?.name

    val cityId: Int?
        get() = cityBean?.id

    val zone: String?
        get() = zoneBean?.name

    val zoneId: Int?
        get() = zoneBean?.id

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone copies only the references, so a clone shares its Province, City and Zone
        // beans with the original.
        return super.clone()
    }

    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel's order; each bean needs its own class loader to be
        // recreated.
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
     * Naming the companion CREATOR makes it the static CREATOR field Android looks for.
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

fun Address.fill(info: PrescriptionBean.ShippingInfo?): Address {
    // A null info leaves the address untouched.
    info ?: return this
    name = info.name
    phone = info.phone
    provinceBean = Province(info.province, info.province_id)
    // Each child bean also carries its parent's id, taken from the same info.
    cityBean = City(info.city, info.city_id, info.province_id)
    zoneBean = Zone(info.zone, info.zone_id, info.city_id)
    addressDetail = info.address
    // Only this variant sets phoneShow; the other fill functions keep whatever phoneShow the
    // address already had.
    phoneShow = info.phoneShow
    return this
}

fun Address.toAddressItemBean(): AddressItemBean {
    return AddressItemBean().also {
        it.name = name.safeValue()
        it.phone = phone.safeValue()
        it.address = addressDetail.safeValue()

        it.province = province.safeValue()
        it.province_id = provinceId.safeValue()
        it.city = city.safeValue()
        it.city_id = cityId.safeValue()
        it.zone = zone.safeValue()
        it.zone_id = zoneId.safeValue()
    }
}

fun Address.toCommitAddress(): CommitAddress {
    // Ids go through safeValue and then become strings, in name, phone, detail, province, city,
    // zone order.
    return CommitAddress(
        name.safeValue(),
        phone.safeValue(),
        addressDetail.safeValue(),
        provinceId.safeValue().toString(),
        cityId.safeValue().toString(),
        zoneId.safeValue().toString()
    )
}

fun Address.toShippingInfo(): ShippingInfo {
    // Unlike the other converters, values are copied without safeValue, so unset fields stay as
    // the address holds them, and phoneShow is carried over.
    return ShippingInfo().also {
        it.shipping_name = this.name
        it.shipping_phone = this.phone
        it.shipping_address = this.addressDetail
        it.shipping_city_id = this.cityId
        it.shipping_province_id = this.provinceId
        it.shipping_zone_id = this.zoneId

        it.shipping_province = this.province
        it.shipping_city = this.city
        it.shipping_zone = this.zone
        it.shippingPhoneShow = this.phoneShow
    }
}

fun Address.fill(recognition: AddressRecognitionBean): Address {
    name = recognition.name
    phone = recognition.phone
    // Missing ids become -1. For example, a null province_id gives Province(name, -1) and also -1
    // as the city's parent id.
    provinceBean = Province(recognition.province, recognition.province_id ?: -1)
    cityBean = City(recognition.city, recognition.city_id ?: -1, recognition.province_id ?: -1)
    zoneBean = Zone(recognition.zone, recognition.zone_id ?: -1, recognition.city_id ?: -1)
    addressDetail = recognition.address
    return this
}

fun Address.fill(info: AddressItemBean): Address {
    name = info.name
    phone = info.phone
    provinceBean = Province(info.province, info.province_id)
    cityBean = City(info.city, info.city_id, info.province_id)
    zoneBean = Zone(info.zone, info.zone_id, info.city_id)
    addressDetail = info.address
    return this
}

fun Address.fill(info: PatientAdress): Address {
    name = info.name
    phone = info.phone
    provinceBean = Province(info.province, info.province_id)
    cityBean = City(info.city, info.city_id, info.province_id)
    zoneBean = Zone(info.zone, info.zone_id, info.city_id)
    addressDetail = info.address
    return this
}

/**
 * Named fillOf for Java callers because a top-level fill(Address, X) would clash on the JVM with
 * the Address.fill(X) extension, which compiles to the same static signature. The fillOf overloads
 * still differ by parameter type.
 */
@JvmName("fillOf")
fun fill(address: Address, info: PrescriptionBean.ShippingInfo?): Address = address.fill(info)

@JvmName("fillOf")
fun fill(address: Address, info: PatientAdress): Address = address.fill(info)

@JvmName("fillOf")
fun fill(address: Address, info: AddressItemBean): Address = address.fill(info)
