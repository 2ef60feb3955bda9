/*
 * Holds one recognized address: nullable province, city and zone with their numeric ids, the
 * detailed address, the contact name and phone, and an optional nested Extend record. Both classes
 * implement Serializable, so the whole structure, including Extend, can be serialized.
 */
package com.kw13.app.model.response

import com.kw13.app.model.bean.Address
import java.io.Serializable

data class AddressRecognitionBean(
        var province_id: Int?,
        var province: String?,
        var city_id: Int?,
        var city: String?,
        var zone_id: Int?,
        var zone: String?,
        var address: String?,
        var name: String?,
        var phone: String?,
        var extends: Extend?
) : Serializable {

    fun toAddress(): Address {
        return Address()
    }

    /**
     * Every Extend field is a non-null String, including the codes and log_id, unlike the outer
     * class's nullable fields.
     */
    data class Extend(
            var text: String,
            var province: String,
            var province_code: String,
            var city: String,
            var city_code: String,
            var county: String,
            var county_code: String,
            var town: String,
            var town_code: String,
            var log_id: String,
            var phonenum: String,
            var detail: String,
            var person: String
    ) : Serializable
}
