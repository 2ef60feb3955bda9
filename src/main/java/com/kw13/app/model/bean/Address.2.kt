package com.kw13.app.model.bean

import com.kw13.app.extensions.safeValue
import com.kw13.app.model.request.CommitAddress
import com.kw13.app.model.request.ShippingInfo
import com.kw13.app.model.response.AddressItemBean
import com.kw13.app.model.response.AddressRecognitionBean
import com.kw13.app.model.response.PatientAdress

/**
 * A null info leaves the address unchanged and still returns it, so calls can keep chaining.
 */
fun Address.fill(info: PrescriptionBean.ShippingInfo?): Address {
    info ?: return this
    name = info.name
    phone = info.phone
    provinceBean = Province(info.province, info.province_id)
    // Each City and Zone also holds its parent's id, so the province and city ids are repeated as
    // links.
    cityBean = City(info.city, info.city_id, info.province_id)
    zoneBean = Zone(info.zone, info.zone_id, info.city_id)
    addressDetail = info.address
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

/**
 * The request takes ids as text, so each id is passed through safeValue before toString.
 */
fun Address.toCommitAddress(): CommitAddress {
    return CommitAddress(
        name.safeValue(),
        phone.safeValue(),
        addressDetail.safeValue(),
        provinceId.safeValue().toString(),
        cityId.safeValue().toString(),
        zoneId.safeValue().toString()
    )
}

/**
 * Unlike the other converters, this one copies nulls as they are and carries phoneShow across.
 */
fun Address.toShippingInfo(): ShippingInfo {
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

/**
 * Unlike the shipping-info fill, phoneShow is not touched here.
 */
fun Address.fill(recognition: AddressRecognitionBean): Address {
    name = recognition.name
    phone = recognition.phone
    // Missing recognized ids become -1 so every region gets an Int. The parent ids of the city and
    // zone fall back to -1 the same way.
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
