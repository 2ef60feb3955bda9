/*
 * Holds a shipping recipient's name, phone numbers, province/city/zone ids and names, and address
 * as nullable mutable fields, and lets the object be passed through an Android Parcel.
 * writeToParcel writes the fields in a fixed sequence. The Parcel constructor reads them back in
 * that same sequence. CREATOR calls that constructor when a Parcel is unpacked. The three ids go
 * through writeValue/readValue rather than writeInt, so a null id comes back as null.
 */
package com.kw13.app.model.request

import android.os.Parcel
import android.os.Parcelable

class ShippingInfo() : Parcelable {
    var shipping_name: String? = null
    var shipping_phone: String? = null
    var shipping_province_id: Int? = null
    var shipping_city_id: Int? = null
    var shipping_zone_id: Int? = null
    var shipping_address: String? = null
    var shipping_province: String? = null
    var shipping_city: String? = null
    var shipping_zone: String? = null
    var shippingPhoneShow: String? = null

    constructor(parcel: Parcel) : this() {
        shipping_name = parcel.readString()
        shipping_phone = parcel.readString()
        // readValue returns a boxed Integer or null, and as? Int turns anything else into null
        // instead of throwing.
        shipping_province_id = parcel.readValue(Int::class.java.classLoader) as? Int
        shipping_city_id = parcel.readValue(Int::class.java.classLoader) as? Int
        shipping_zone_id = parcel.readValue(Int::class.java.classLoader) as? Int
        shipping_address = parcel.readString()
        shipping_province = parcel.readString()
        shipping_city = parcel.readString()
        shipping_zone = parcel.readString()
        shippingPhoneShow = parcel.readString()
    }

    // shippingPhoneShow is intentionally left out
    override fun toString(): String {
        return "ShippingInfo(shipping_name=" + shipping_name + ", shipping_phone=" + shipping_phone +
                ", shipping_province_id=" + shipping_province_id + ", shipping_city_id=" + shipping_city_id +
                ", shipping_zone_id=" + shipping_zone_id + ", shipping_address=" + shipping_address +
                ", shipping_province=" + shipping_province + ", shipping_city=" + shipping_city + ", shipping_zone=" +
                shipping_zone + ")"
    }

    /**
     * The write sequence must match the Parcel constructor exactly. Inserting a field here without
     * inserting it at the same spot there shifts every later field onto the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shipping_name)
        parcel.writeString(shipping_phone)
        // writeValue stores a type tag with the value, so a null id survives the round trip.
        parcel.writeValue(shipping_province_id)
        parcel.writeValue(shipping_city_id)
        parcel.writeValue(shipping_zone_id)
        parcel.writeString(shipping_address)
        parcel.writeString(shipping_province)
        parcel.writeString(shipping_city)
        parcel.writeString(shipping_zone)
        parcel.writeString(shippingPhoneShow)
    }

    override fun describeContents(): Int {
        // 0 means the contents hold no file descriptors.
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<ShippingInfo> {
        override fun createFromParcel(parcel: Parcel): ShippingInfo {
            return ShippingInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShippingInfo?> {
            // Parcel uses this when reading typed arrays, and fills the null slots afterwards.
            return arrayOfNulls(size)
        }
    }
}
