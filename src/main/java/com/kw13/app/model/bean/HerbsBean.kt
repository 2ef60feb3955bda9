/*
 * Models one prescribed herb, stored as a string weight in a raw unit plus an optional package
 * spec (pack_unit, pack_size, pack_num). The value setter writes weight and recomputes pack_num,
 * and the pack_num getter works out a count from weight when none is stored, so the two always
 * describe the same amount. compatUnit and compatValue choose between the raw and the packaged
 * view, and pricing and error checks build on them. convertFrom and convertTo map to and from
 * MedicineVO, and the Parcel constructor reads fields in the same order writeToParcel writes them.
 * The top-level extensions classify the herb by unit, repacking and weight.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.IMedicine
import com.kw13.app.model.MedicineVO
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

class HerbsBean() : IMedicine(), Parcelable, Serializable {
    override var id: Int = 0
    var pinyin: String? = null //药名拼音
    var abbr_pinyin: String? = null //拼音简写ABBR_PINYIN
    override var name: String? = null //药名中文名称
    var alias_format: String? = null
    var is_poison: String? = null
    var alias: String? = null
    var weight: String? = null //用药用量
    var price: String? = null //价格
    var cost: String? = null
    var place_no: String? = null
    var unit: String? = null
    var special_manufacture: String? = null
    var isspecial: String? = null
    // 中药包装规格相关字段
    var pharmacy_herb_id: Int = 0  //对应包装规格id 没有则为0
    var pack_unit: String? = null  //药品包装打单位
    /**
     * Raw units held in one package; the default 1 means one package equals one raw unit.
     */
    var pack_size: Float = 1f //小包装中含的原包装数值

    // 开处方的时候的处方量, 不带原始单位的; 未设置时按 weight / pack_size 向上取整到两位小数
    var pack_num: Float = 0f
        get() {
            // A stored positive count wins; a zero or negative count falls through and is worked
            // out from weight.
            if (field > 0f) {
                return field
            }
            return if (pack_size > 0f) {
                // Going through toString keeps float binary noise out of BigDecimal. For example,
                // weight "0.401" with pack_size 0.2 gives 2.005, which rounds up to 2.01.
                val weightB = BigDecimal(SafeValueUtils.toFloat(weight).toString())
                weightB.divide(BigDecimal(pack_size.toString()), 2, RoundingMode.CEILING).toFloat()
            } else {
                0f
            }
        }
        /**
         * Outside the module, pack_num changes only through the value setter or setPackNum.
         */
        internal set

    var isSupportCurMakeMethod: Boolean = true  //是否支持当前炮制方法
    var is_weight_consistent: String? = null

    // 启用特殊炮制方法时返回特殊炮制方法, 否则返回所选炮制方法
    var selectManuFacture: String? = null
        get() = if (CheckUtils.isAvailable(special_manufacture) && isY(isspecial)) special_manufacture else field

    var htcnt: Int = 0 //此药近期使用次数
    var replaceData: List<HerbsBean>? = null
    var fan19Wei: String? = null
    var showNoInputTip: Boolean = false

    override fun convertFrom(medicineVO: MedicineVO) {
        this.id = medicineVO.id
        this.name = medicineVO.name
        this.alias = medicineVO.alias
        this.pinyin = medicineVO.pinyin
        this.abbr_pinyin = medicineVO.abbr_pinyin
        this.weight = medicineVO.value.toString()
        this.unit = medicineVO.unit
        this.special_manufacture = medicineVO.specialSlicesMethodName
        this.isspecial = if (medicineVO.isUseSpecialSlicesMethod) "Y" else "N"
        this.isSupportCurMakeMethod = medicineVO.isSupportCurMakeMethod
        this.pharmacy_herb_id = medicineVO.pharmacy_herb_id
        this.pack_unit = medicineVO.pack_unit
        this.pack_size = medicineVO.pack_size
        // A zero from the VO leaves the getter to work out the count from weight.
        this.pack_num = medicineVO.pack_num
    }

    override fun convertTo(): MedicineVO {
        val herbVO = MedicineVO()
        herbVO.id = id
        herbVO.name = name
        herbVO.alias = alias
        herbVO.pinyin = pinyin
        herbVO.abbr_pinyin = abbr_pinyin
        herbVO.unit = SafeValueUtils.getString(unit, "g")
        herbVO.value = SafeValueUtils.toFloat(weight, 0f)
        herbVO.is_poison = "Y" == is_poison
        herbVO.isUseSpecialSlicesMethod ="Y" == isspecial
        herbVO.specialSlicesMethodName = special_manufacture
        // 中药包装规格相关字段
        herbVO.pharmacy_herb_id = pharmacy_herb_id
        herbVO.isSupportCurMakeMethod = isSupportCurMakeMethod
        herbVO.pack_unit = pack_unit
        herbVO.pack_size = pack_size
        herbVO.pack_num = pack_num
        herbVO.className = HerbsBean::class.java.name
        // className and objJson let the VO carry this bean's type and full JSON state.
        herbVO.objJson = com.zenlenix.utils.GsonUtils.get().toJson(this)

        // Gram packed units step by 5 and all other units step by 1.
        herbVO.limitAdd = if (herbVO.getPackedUnit() == "克" || herbVO.getPackedUnit() == "g") 5 else 1
        return herbVO
    }

    override val compatUnit: String
        get() {
        return if (CheckUtils.isAvailable(pack_unit)) {
            pack_unit!!
        } else {
            unit ?: ""
        }
    }

    val compatValue: Float
        get() {
            // The raw weight is used only when nothing is repackaged (same unit and pack_size 1);
            // otherwise the package count is used.
            return if (compatUnit == unit && pack_size == 1f) {
                value
            } else {
                pack_num
            }
        }

    override var value: Float
        get() = SafeValueUtils.toFloat(weight)
        set(value) {
        this.weight = value.toString()
        // Repacking is detected the same way as in isRepack, except that the isAvailable check on
        // compatUnit is not applied here.
        val isCalNum = if (pack_size != 1f || !StringUtils.isEquals(compatUnit, unit)) {
            true
        } else {
            false
        }

        if (isCalNum) {
            // 非正常, 需要计算pack_num的值：比如：0.4g -> 0.2包
            val valueB = BigDecimal(value.toString())
            val packSizeB = BigDecimal(pack_size.toString())
            // Rounds up to two decimals; for example, 1 g with pack_size 0.3 gives 3.333…, which
            // becomes 3.34.
            pack_num = valueB.divide(packSizeB, 2, BigDecimal.ROUND_CEILING).toFloat()
        } else {
            // Zero makes the getter return weight / pack_size, which equals weight when pack_size
            // is 1.
            pack_num = 0f
        }
    }

    /**
     * True when the name contains the marker text for self-supplied items.
     */
    val selfProvide: Boolean
        get() = safeValue(name).contains("（自备）")

    val roundPrice: String
        get() = formatRoundHalfUp(SafeValueUtils.toDouble(price))

    fun getShowWeight(): String {
        return weight + unit
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. replaceData and fan19Wei
     * are not parceled, so they come back null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        pinyin = parcel.readString()
        abbr_pinyin = parcel.readString()
        name = parcel.readString()
        alias_format = parcel.readString()
        is_poison = parcel.readString()
        alias = parcel.readString()
        weight = parcel.readString()
        price = parcel.readString()
        cost = parcel.readString()
        place_no = parcel.readString()
        unit = parcel.readString()
        special_manufacture = parcel.readString()
        isspecial = parcel.readString()
        pharmacy_herb_id = parcel.readInt()
        pack_unit = parcel.readString()
        pack_size = parcel.readFloat()
        // This sets the stored field, so a parceled 0 still lets the getter work out the count
        // from weight.
        pack_num = parcel.readFloat()
        isSupportCurMakeMethod = parcel.readByte() != 0.toByte()
        is_weight_consistent = parcel.readString()
        selectManuFacture = parcel.readString()
        htcnt = parcel.readInt()
        showNoInputTip = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(pinyin)
        parcel.writeString(abbr_pinyin)
        parcel.writeString(name)
        parcel.writeString(alias_format)
        parcel.writeString(is_poison)
        parcel.writeString(alias)
        parcel.writeString(weight)
        parcel.writeString(price)
        parcel.writeString(cost)
        parcel.writeString(place_no)
        parcel.writeString(unit)
        parcel.writeString(special_manufacture)
        parcel.writeString(isspecial)
        parcel.writeInt(pharmacy_herb_id)
        parcel.writeString(pack_unit)
        parcel.writeFloat(pack_size)
        parcel.writeFloat(pack_num)
        parcel.writeByte(if (isSupportCurMakeMethod) 1 else 0)
        parcel.writeString(is_weight_consistent)
        parcel.writeString(selectManuFacture)
        parcel.writeInt(htcnt)
        parcel.writeByte(if (showNoInputTip) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Multiplies price by the packaged or raw amount; for example, price "0.5" and compatValue 2.5
     * give 1.25.
     */
    val subPrice: Float
        get() {
        val priceB = BigDecimal(SafeValueUtils.toDouble(price).toString())
        return priceB.multiply(BigDecimal(compatValue.toString())).toFloat()
        }

    fun hasError(): Boolean {
        // A repackaged herb is an error when its package count is fractional.
        return isLack || (isRepack() && isPackNumError)
    }

    val isPackNumError: Boolean
        get() = pack_num % 1 != 0f

    override fun toString(): String {
        return "HerbsBean{id=$id, pinyin='$pinyin', abbr_pinyin='$abbr_pinyin', name='$name', " +
                "alias_format='$alias_format', is_poison='$is_poison', alias='$alias', weight='$weight', " +
                "price='$price', cost='$cost', place_no='$place_no', unit='$unit', " +
                "special_manufacture='$special_manufacture', isspecial='$isspecial', " +
                "pack_unit='$pack_unit', pack_size=$pack_size, pack_num=$pack_num, " +
                "isSupportCurMakeMethod=$isSupportCurMakeMethod, " +
                "is_weight_consistent=$is_weight_consistent, selectManuFacture=$selectManuFacture}"
    }

    companion object CREATOR : Parcelable.Creator<HerbsBean> {
        override fun createFromParcel(parcel: Parcel): HerbsBean {
            return HerbsBean(parcel)
        }

        override fun newArray(size: Int): Array<HerbsBean?> {
            return arrayOfNulls(size)
        }
    }
}

fun HerbsBean.canChangeHerb(): Boolean {
    // True only when replaceData is non-null and non-empty.
    return !(replaceData == null || replaceData?.isEmpty() == true)
}

fun HerbsBean.isSameUnit() = StringUtils.isEquals(this.compatUnit, unit)

/**
 * Needs an available compatUnit, plus either a unit that differs from the raw unit or a pack_size
 * other than 1.
 */
fun HerbsBean.isRepack() =
    CheckUtils.isAvailable(compatUnit) && (!StringUtils.isEquals(
        compatUnit,
        unit
    ) || pack_size != 1f)

fun HerbsBean.setPackNum(value: Float) {
    // Turns a package count into weight through the value setter. For example, 3 packages at
    // pack_size 0.2 give 0.6, and the setter then sets pack_num back to 3.00.
    this.value = BigDecimal(value.toString()).multiply(BigDecimal(pack_size.toString())).toFloat()
}

fun HerbsBean.isUnitG() = CheckUtils.isAvailable(unit) && (unit == "克" || unit == "g")

/**
 * Applies only to gram herbs that are not repackaged into another unit. It uses weight when
 * present, otherwise pack_num × pack_size, and the limit is 50.
 */
fun HerbsBean.isOverNormalWeight(): Boolean {
    if (isUnitG() && isSameUnit()) {
        return if (CheckUtils.isAvailable(weight)) {
            SafeValueUtils.toFloat(weight) > 50
        } else
            BigDecimal(pack_num.toString()).multiply(BigDecimal(pack_size.toString()))
                .toFloat() > 50
    }
    return false
}

/**
 * The top-level function and the extension would compile to the same static JVM signature, so each
 * Java-facing copy gets its own name.
 */
@JvmName("canChangeHerbOf")
fun canChangeHerb(herb: HerbsBean): Boolean = herb.canChangeHerb()

@JvmName("isRepackOf")
fun isRepack(herb: HerbsBean): Boolean = herb.isRepack()

/**
 * The getter would otherwise compile to isRepack(HerbsBean), which clashes with the extension
 * function.
 */
@get:JvmName("isRepackValue")
val HerbsBean.isRepack: Boolean
    get() = isRepack()

/**
 * Renamed for the same reason: otherwise it clashes with isUnitG(HerbsBean) on the JVM.
 */
@get:JvmName("isUnitGValue")
val HerbsBean.isUnitG: Boolean
    get() = isUnitG()
