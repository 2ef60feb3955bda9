/*
 * Holds one pharmacy's prices, chosen herbs, shortage entries and service flags, and makes them
 * Parcelable so the bean can be written to and rebuilt from an Android Parcel. writeToParcel and
 * the Parcel constructor must handle fields in the same order, and the CREATOR companion connects
 * the constructor to the framework. lackIds derives shortage ids from lack_info through
 * LackIdTransfer.
 */
package com.kw13.app.model.response

import android.os.Parcel
import android.os.Parcelable

import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils
import com.kw13.app.model.bean.HerbsBean

class PharmacyBean() : Parcelable {
    /**
     * 药店ID
     */
    var id: Int = 0
    /**
     * 药房名称
     */
    var name: String? = null
    /**
     * 是否是默认药房
     */
    var is_default: String? = null
    /**
     * 成份单味饮片总价
     */
    var price: String? = null
    /**
     * 成份加工费总价
     */
    var manu_price: String? = null
    /**
     * 基本价格
     */
    var per_price: String? = null
    /**
     * 饮片药房选择的饮片
     */
    var selected_herbs: List<HerbsBean>? = null
    /**
     * 加工说明
     */
    var manufacture_explain: String? = null
    /**
     * 缺药信息
     */
    var lack_info: ArrayList<LackInfo>? = null
    /**
     * 成药替换
     */
    var replace_info: ArrayList<LackInfo>? = null
    /**
     * 起订量
     */
    var minimal_weight: String? = null
    /**
     * 药店logo图片url
     */
    var logo_image: String? = null
    /**
     * 是否启用
     */
    var enabled: Boolean = false
    /**
     * 是否由简介
     * false    没有简介，不可选择
     * true     有简介可选择
     */
    var is_have_introduced: Boolean = false

    /**
     * 支持饮片预配送
     */
    var can_delivery: Boolean = false

    var allow_sj: Boolean = false
    /**
     * 常规最小配送剂量(贴)
     */
    var min_dose: String? = null
    /**
     * 是否支持保密处方
     * 1:是 0:否
     */
    var is_can_pres_secret: String? = null
    /**
     * Builds a new list on every access by mapping each lack_info entry through LackIdTransfer, or
     * gives an empty list when CheckUtils.isAvailable rejects lack_info; for example, entries with
     * ids 3 and 7 give [3, 7].
     */
    val lackIds: ArrayList<Int>
        get() = if (CheckUtils.isAvailable(lack_info)) {
            ArrayList(ListUtils.transformEach(lack_info, LackIdTransfer))
        } else ArrayList<Int>()

    /**
     * Fields are written in the order the Parcel constructor reads them; lack_info and
     * replace_info are not written, so a rebuilt copy has them null and an empty lackIds.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(is_default)
        parcel.writeString(price)
        parcel.writeString(manu_price)
        parcel.writeString(per_price)
        // A null list is written as a marker that createTypedArrayList reads back as null.
        parcel.writeTypedList(selected_herbs)
        parcel.writeString(manufacture_explain)
        parcel.writeString(minimal_weight)
        parcel.writeString(logo_image)
        // Each Boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte(if (enabled) 1.toByte() else 0.toByte())
        parcel.writeByte(if (is_have_introduced) 1.toByte() else 0.toByte())
        parcel.writeByte(if (can_delivery) 1.toByte() else 0.toByte())
        parcel.writeByte(if (allow_sj) 1.toByte() else 0.toByte())
        parcel.writeString(min_dose)
        parcel.writeString(is_can_pres_secret)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The reading order must mirror writeToParcel, because one mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        is_default = parcel.readString()
        price = parcel.readString()
        manu_price = parcel.readString()
        per_price = parcel.readString()
        selected_herbs = parcel.createTypedArrayList(HerbsBean)
        manufacture_explain = parcel.readString()
        minimal_weight = parcel.readString()
        logo_image = parcel.readString()
        enabled = parcel.readByte() != 0.toByte()
        is_have_introduced = parcel.readByte() != 0.toByte()
        can_delivery = parcel.readByte() != 0.toByte()
        allow_sj = parcel.readByte() != 0.toByte()
        min_dose = parcel.readString()
        is_can_pres_secret = parcel.readString()
    }

    /**
     * Named CREATOR so that Android finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyBean> {
        override fun createFromParcel(parcel: Parcel): PharmacyBean {
            return PharmacyBean(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyBean?> {
            return arrayOfNulls(size)
        }
    }


}
