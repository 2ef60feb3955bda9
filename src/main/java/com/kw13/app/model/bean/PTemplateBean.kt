/*
 * Carries a prescription template between Android components by writing its ids, text fields,
 * three medicine lists and usage notes into a Parcel, then rebuilding it in the same field order.
 * writeToParcel writes the fields in sequence, and the Parcel constructor reads them back in that
 * sequence. The CREATOR companion lets the framework call that constructor. usage_taboo is kept
 * non-null on both sides, while the other lists may stay null.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * [id]           复诊模板id
 * [name]         复诊模板名字
 * [comment]      复诊备注
 * [service_comment]服务周期备注
 * [doctor_id]    创建医生的id
 * [doctorName]   创建医生的昵称
 * [herbs]        模板中包含的次方
 * [medicines]    模板中包含的西药
 * [products]     模板包含的中成药
 * [usage_medicine_timing]服药时间
 * [usage_taboo]   忌口
 * [usage_others]  其他说明
 */
class PTemplateBean() : Parcelable {
    var id = 0

    var name: String? = null
    var comment: String? = null
    var service_comment: String? = null
    var doctor_id = 0
    var doctorName: String? = null
    var herbs: List<HerbsBean>? = null
    var medicines: List<MedicineBean>? = null
    var products: List<CpmBean>? = null

    var usage_medicine_timing: String? = null
    /**
     * Defaults to an empty list rather than null, so callers can iterate it without a null check.
     */
    var usage_taboo: List<String> = listOf()
    var usage_others: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in the Parcel constructor field for field,
     * because swapping two lines would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(name)
            writeString(comment)
            writeString(service_comment)
            writeInt(doctor_id)
            writeString(doctorName)
            writeTypedList(herbs)
            writeTypedList(medicines)
            writeTypedList(products)
            writeString(usage_medicine_timing)
            writeStringList(usage_taboo)
            writeString(usage_others)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        comment = parcel.readString()
        service_comment = parcel.readString()
        doctor_id = parcel.readInt()
        doctorName = parcel.readString()
        herbs = parcel.createTypedArrayList(HerbsBean)
        medicines = parcel.createTypedArrayList(MedicineBean)
        products = parcel.createTypedArrayList(CpmBean.CREATOR)
        usage_medicine_timing = parcel.readString()
        // Falls back to an empty list if the Parcel yields null, so usage_taboo stays non-null.
        usage_taboo = parcel.createStringArrayList() ?: listOf()
        usage_others = parcel.readString()
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcelled objects, so the companion
     * must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<PTemplateBean> {
        override fun createFromParcel(parcel: Parcel): PTemplateBean {
            return PTemplateBean(parcel)
        }

        override fun newArray(size: Int): Array<PTemplateBean?> {
            return arrayOfNulls(size)
        }
    }

}
