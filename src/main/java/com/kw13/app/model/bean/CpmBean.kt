/*
 * Represents a proprietary Chinese medicine item that converts to and from the shared MedicineVO
 * form and moves between Android components through a Parcel. The dose is stored as an integer
 * string, and the IMedicine value is a Float parsed from it, so every path that writes dose rounds
 * or truncates to a whole number. convertTo also puts this object's Gson JSON and class name into
 * the MedicineVO. writeToParcel and the Parcel constructor must write and read the fields in
 * exactly the same order.
 */
package com.kw13.app.model.bean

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

class CpmBean : IMedicine, Parcelable, Serializable {
    override var id = 0
    override var name: String? = null
    var ingredient_list = ArrayList<String>()
    var unit: String? = null
    var dose: String? = null
    var show_detail: String? = null
    var pinyin: String? = null
    var standard: String? = null
    var function: String? = null
    var price: String? = null
    var factor = 0f
    var starnum = 0
    var ingredients: String? = null
    var type: String? = null
    var starnum100: String? = null

    constructor() {}

    override fun convertFrom(medicineVO: MedicineVO) {
        id = medicineVO.id
        name = medicineVO.name
        // Truncates toward zero, so a value of 2.7 becomes "2", while the value setter would round
        // it to "3".
        dose = medicineVO.value.toInt().toString()
        unit = medicineVO.unit
        show_detail = medicineVO.show_detail
        pinyin = medicineVO.pinyin
        standard = medicineVO.standard
        function = medicineVO.function
        price = medicineVO.price
        factor = medicineVO.factor
        starnum = medicineVO.starnum
        ingredients = medicineVO.ingredients
        // Copies the incoming list, so later edits to the MedicineVO's list do not change this
        // bean.
        ingredient_list = ArrayList(medicineVO.ingredient_list)
        type = medicineVO.method
    }

    override fun convertTo(): MedicineVO {
        val medicineVO = MedicineVO()
        medicineVO.id = id
        medicineVO.name = name
        medicineVO.show_detail = show_detail
        medicineVO.unit = SafeValueUtils.getString(unit, "剂")
        medicineVO.value = SafeValueUtils.toInt(dose, 0).toFloat()
        medicineVO.pinyin = pinyin
        medicineVO.standard = standard
        medicineVO.function = function
        medicineVO.price = price
        medicineVO.factor = factor
        medicineVO.starnum = starnum
        medicineVO.ingredients = ingredients
        // Passes the same list instance, not a copy, so changes made through the MedicineVO show
        // up in this bean.
        medicineVO.ingredient_list = ingredient_list
        medicineVO.method = type
        medicineVO.className = CpmBean::class.java.name
        // Serialises the whole bean with Gson, including starnum100, which none of the MedicineVO
        // assignments above carry.
        medicineVO.objJson = GsonUtils.get().toJson(this)
        return medicineVO
    }

    override val compatUnit: String
        get() {
        return if (CheckUtils.isAvailable(unit)) unit!! else "剂"
    }

    val roundPrice: String
        get() = SafeValueUtils.toDouble(price).formatRoundHalfUp()

    override var value: Float
        get() {
        return SafeValueUtils.toFloat(dose)
    }
        set(value) {
        // roundToInt rounds ties upward, so a value of 2.5 stores "3".
        dose = value.roundToInt().toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.unit)
        dest.writeString(this.dose)
        dest.writeString(this.show_detail)
        dest.writeString(this.pinyin)
        dest.writeString(this.standard)
        dest.writeString(this.function)
        dest.writeString(this.price)
        dest.writeFloat(this.factor)
        dest.writeInt(this.starnum)
        dest.writeString(this.ingredients)
        dest.writeString(this.type)
        // isLack travels as a single byte, 1 for true and 0 for false, and reads back as true for
        // any nonzero byte.
        dest.writeByte(if (this.isLack) 1 else 0.toByte())
        dest.writeStringList(this.ingredient_list)
        dest.writeString(this.starnum100)
    }

    constructor(`in`: Parcel) : this() {
        this.id = `in`.readInt()
        this.name = `in`.readString()
        this.unit = `in`.readString()
        this.dose = `in`.readString()
        this.show_detail = `in`.readString()
        this.pinyin = `in`.readString()
        this.standard = `in`.readString()
        this.function = `in`.readString()
        this.price = `in`.readString()
        this.factor = `in`.readFloat()
        this.starnum = `in`.readInt()
        this.ingredients = `in`.readString()
        this.type = `in`.readString()
        this.isLack = `in`.readByte().toInt() != 0
        // Fills the list already created by the field initializer, so that list has to exist
        // before this read.
        `in`.readStringList(this.ingredient_list)
        this.starnum100 = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR and uses it to rebuild CpmBean instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CpmBean> {
        override fun createFromParcel(source: Parcel): CpmBean {
            return CpmBean(source)
        }

        override fun newArray(size: Int): Array<CpmBean?> {
            return arrayOfNulls(size)
        }
    }
}
