/*
 * Holds one medicine record, including dose, pharmacy, stock, rating and usage-instruction fields,
 * and converts it to and from MedicineVO through IMedicine. convertTo copies a subset of fields,
 * stores the runtime class name and a JSON copy of the whole bean, and joins the usage fields into
 * one display string. convertFrom copies back only that subset and leaves every other field as it
 * was. The bean is also passed as a Parcelable, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order.
 */
package com.kw13.app.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.model.IMedicine
import com.kw13.app.model.MedicineVO
import java.io.Serializable
import kotlin.math.roundToInt

open class MedicineBean : IMedicine, Parcelable, Serializable {
    //数据id
    override var id = 0

    override var name: String? = null
    var pinyin //拼音
            : String? = null
    var dose //默认剂量
            = 0
    var unit //单位
            : String? = null
    var standard //规格
            : String? = null
    var merchant //生产厂家
            : String? = null
    var common_name //别名
            : String? = null
    var price: String? = null
    var factor //换算因子
            : String? = null
    var show_detail //用法说明
            : String? = null
    var show_direction //用法说明
            : String? = null
    var direction: String? = null
    var starnum //评分
            = 0
    var pharmacy_id: String? = null
    var pharmacy_name: String? = null
    var out_of_stock = false
    var pharmacyLack = false
    var starnum100 //满分100
            : String? = null
    var usage_method //使用方法,一般指外用方法
            : String? = null
    var usage_time //用药时机
            : String? = null
    var usage_frequency //使用频次(一天2次)
            : String? = null
    var usage_dose //用量
            : String? = null
    var usage_unit //用量单位
            : String? = null
    var usage_remarks //备注
            : String? = null
    /**
     * Backing field for the usageErrors property, which only forwards to it; it is also written to
     * and read from the Parcel.
     */
    var usageErrorMsg: String? = null
    var medicine_usage_must: String? = null

    /**
     * 转换成客户端对象
     */
    override fun convertTo(): MedicineVO {
        val mvo = MedicineVO()
        mvo.id = id
        mvo.name = name
        mvo.rating = starnum
        mvo.enterprise = merchant
        mvo.price = price
        mvo.pinyin = pinyin
        mvo.standard = standard
        mvo.show_detail = show_detail
        // Fixed at 5 for every medicine, whatever the bean holds.
        mvo.limitAdd = 5
        mvo.unit = SafeValueUtils.getString(unit, "剂")
        // dose is an Int, so the value always carries a whole number, e.g. 12 becomes 12.0f.
        mvo.value = dose.toFloat()
        // Records the runtime class, so a MedicineDetailInfo instance reports its own class name
        // rather than MedicineBean.
        mvo.className = javaClass.name
        // 将自己转换成json存起来
        mvo.objJson = GsonUtils.get().toJson(this)
        mvo.isLack = out_of_stock

        // 用法字符串 使用方法 + 用药时机 + 用药频次 + 一次用量 + 用量单位 + 备注 (拼接起来)
        val builder = StringBuilder()
        if (CheckUtils.isAvailable(usage_method)) {
            builder.append(usage_method)
        }
        if (CheckUtils.isAvailable(usage_time)) {
            builder.append("，")
            builder.append(usage_time)
        }
        if (CheckUtils.isAvailable(usage_frequency)) {
            builder.append("，")
            builder.append(usage_frequency)
        }
        // The dose part is added only when both dose and unit are available; if either is missing,
        // neither appears.
        if (CheckUtils.isAvailable(usage_dose) && CheckUtils.isAvailable(usage_unit)) {
            builder.append("，").append("一次$usage_dose$usage_unit")
        }
        if (CheckUtils.isAvailable(usage_remarks)) {
            builder.append("，")
            builder.append(usage_remarks)
        }
        mvo.usageStr = builder.toString()
        mvo.medicineUsageMust = medicine_usage_must
        return mvo
    }

    /**
     * 由药品客户端对象初始化自己
     */
    override fun convertFrom(mvo: MedicineVO) {
        // Usage fields, pharmacy fields, factor and medicine_usage_must are not restored here, so
        // they keep whatever this bean already held.
        id = mvo.id
        name = mvo.name
        starnum = mvo.rating
        merchant = mvo.enterprise
        price = mvo.price
        standard = mvo.standard
        pinyin = mvo.pinyin
        show_detail = mvo.show_detail
        // toInt truncates, so 2.7f becomes 2, while the value setter rounds the same input to 3.
        dose = mvo.value.toInt()
        unit = mvo.unit
        // Goes through the isLack setter, which writes out_of_stock.
        isLack = mvo.isLack
    }

    /**
     * Uses the same "剂" fallback as convertTo when unit is not available.
     */
    override val compatUnit: String
        get() {
        return if (CheckUtils.isAvailable(unit)) unit!! else "剂"
    }

    val roundPrice: String
        get() = SafeValueUtils.toDouble(price).formatRoundHalfUp()

    override var usageErrors: String?
        get() = usageErrorMsg
        set(errors) {
            usageErrorMsg = errors
        }

    /**
     * The setter rounds to the nearest Int, e.g. 2.6f is stored as dose 3; reading it back gives
     * 3.0f.
     */
    override var value: Float
        get() = SafeValueUtils.toFloat(dose)
        set(value) {
            dose = value.roundToInt()
        }

    /**
     * Alias for out_of_stock; pharmacyLack is a separate flag that this property does not touch.
     */
    override var isLack: Boolean
        get() = out_of_stock
        set(isLack) {
            out_of_stock = isLack
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order the Parcel constructor relies on; adding, removing or
     * reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(pinyin)
        dest.writeString(name)
        dest.writeInt(dose)
        dest.writeString(unit)
        dest.writeString(standard)
        dest.writeString(merchant)
        dest.writeString(common_name)
        dest.writeString(price)
        dest.writeString(factor)
        dest.writeString(show_detail)
        dest.writeString(show_direction)
        dest.writeString(direction)
        dest.writeInt(starnum)
        dest.writeString(pharmacy_id)
        dest.writeString(pharmacy_name)
        // Each Boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((if (out_of_stock) 1 else 0).toByte())
        dest.writeByte((if (pharmacyLack) 1 else 0).toByte())
        dest.writeString(starnum100)
        dest.writeString(usage_method)
        dest.writeString(usage_time)
        dest.writeString(usage_frequency)
        dest.writeString(usage_dose)
        dest.writeString(usage_unit)
        dest.writeString(usage_remarks)
        dest.writeString(usageErrorMsg)
        dest.writeString(medicine_usage_must)
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them; any mismatch shifts every later
     * value into the wrong field.
     */
    constructor(`in`: Parcel) : this() {
        id = `in`.readInt()
        pinyin = `in`.readString()
        name = `in`.readString()
        dose = `in`.readInt()
        unit = `in`.readString()
        standard = `in`.readString()
        merchant = `in`.readString()
        common_name = `in`.readString()
        price = `in`.readString()
        factor = `in`.readString()
        show_detail = `in`.readString()
        show_direction = `in`.readString()
        direction = `in`.readString()
        starnum = `in`.readInt()
        pharmacy_id = `in`.readString()
        pharmacy_name = `in`.readString()
        out_of_stock = `in`.readByte().toInt() != 0
        pharmacyLack = `in`.readByte().toInt() != 0
        starnum100 = `in`.readString()
        usage_method = `in`.readString()
        usage_time = `in`.readString()
        usage_frequency = `in`.readString()
        usage_dose = `in`.readString()
        usage_unit = `in`.readString()
        usage_remarks = `in`.readString()
        usageErrorMsg = `in`.readString()
        medicine_usage_must = `in`.readString()
    }

    constructor() : super()

    @SuppressLint("ParcelCreator")
    companion object CREATOR : Parcelable.Creator<MedicineBean> {
        override fun createFromParcel(`in`: Parcel): MedicineBean {
            return MedicineBean(`in`)
        }

        override fun newArray(size: Int): Array<MedicineBean?> {
            return arrayOfNulls(size)
        }
    }
}
