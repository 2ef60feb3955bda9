/*
 * Holds the state of an online herbal prescription page: the herb list, the dosing schedule, the
 * chosen decoction method and pharmacy, prices and auxiliary materials. From these it derives
 * weights, warning strings and totals. The top-level extensions update the object when a method or
 * pharmacy is picked, and either update clears subMaterials when the choice changes. A pharmacy
 * update also copies the pharmacy's shortage ids, prices and per-herb packing into the matching
 * herbs. The object is Parcelable, and the parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.kw13.app.decorators.prescription.online

import android.os.Parcel
import android.os.Parcelable
import com.zenlenix.annotation.SkipJson
import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.extensions.safe
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.O18Fan19Wei
import com.kw13.app.model.bean.SubsidiaryMaterials
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.bean.setPackNum
import com.kw13.app.model.response.PharmacyBean

@SkipJson
class HerbsPageData : IMedicineData<HerbsBean> {

  /**
   * Replaced wholesale by updateMedicine; updateFromPharmacy edits matching items in place.
   */
  override var medicines: MutableList<HerbsBean> = ArrayList()
  /**
   * 付数
   */
  var dose = 0
  /**
   * 日剂量
   */
  var daily_dose = 0
  /**
   * 每日用药次数
   */
  var dose_times = 0
  /**
   * 每日用药天数
   */
  var daily_times = 0
  /**
   *   每次服用
   */
  var everytimes_usage = 0
  /**
   * 每次用量单位
   */
  var usage_unit: String? = null
  /**
   * 预计服用天数
   */
  var estimate_day: String? = null
  /**
   * 建议煎服间距
   */
  var interval_day = 0
  /**
   * 服法
   */
  var usage: String? = null

  /**
   * 用于存放缺药的ID
   */
  var lackIds: MutableList<Int> = mutableListOf()
  /**
   * 煎法ID
   */
  var methodId = -1
  /**
   * 煎法名称
   */
  var methodName: String? = null
  /**
   * 选择的药房ID
   */
  var pharmacyId = -1
  /**
   * 选择药房的名称
   */
  var pharmacyName: String? = null
  /**
   * 选择药房的图标
   */
  var pharmacyIcon: String? = null
  /**
   * 最低起付重量
   */
  var pharmacyMinWeight = 0f

  /**
   * Herbs-only price, which updateFromPharmacy sets as the pharmacy total minus manufacturePrice.
   */
  var pharmacyPrice = 0.0
    internal set
  /**
   * 厂家加工费
   */
  var manufacturePrice = 0.0
    internal set
  /**
   * 单付价格
   */
  var singleDosePrice = 0.0
    internal set
  /**
   * 辅料
   */
  var subMaterials: MutableList<SubsidiaryMaterials> = mutableListOf()

  /**
   * Delegates to the pharmacyPrice property reference, so reads and writes share that one value.
   */
  var pharmacyHerbsPrice by ::pharmacyPrice

  var allow_sj = false

  var min_dose: String? = null

  /**
   * Uses the same filter as singleDoseWeight, so it is true exactly when that sum has at least one
   * herb to count.
   */
  val canCalculateWeight: Boolean
    get() = medicines.any {
      isUnitG(it.unit) && !it.selfProvide
    }

  val errorNumberStr: String
    get() = medicines.filter { it.pack_num % 1f != 0f }.joinToString("、") { it.name.safe() }

  val fanweiStr: String
    get() = O18Fan19Wei.get18Fan19Wei(ArrayList(medicines))

  val hasMethod
    get() = methodId != -1

  val hasPharmacy
    get() = pharmacyId != -1

  /**
   * 单付重量
   */
  val singleDoseWeight: Float
    get() {
      var weight = 0.0
      medicines.filter { isUnitG(it.unit) && !it.selfProvide }.forEach {
        weight += SafeValueUtils.toDouble(it.weight)
      }
      return weight.toFloat()
    }

  /**
   * 总重量
   */
  val sumWeight
    get() = singleDoseWeight * dose

  var specifications: String? = null // 剂量规格
  var specificationsWeightMin = 0 // 最低折扣克重
  var specificationsWeightMax = 0 // 最高折扣克重

  /**
   * sumWeight is divided by 1000 before comparing, e.g. 250 g per dose × 8 doses = 2000 g gives
   * 2.0 ≥ pharmacyMinWeight 2.0, so true.
   */
  fun isOverMiniWeight(): Boolean = sumWeight / 1000 >= pharmacyMinWeight

  val lackInfo: String
    get() = medicines.filter { lackIds.contains(it.id) }.joinToString(",") { it.name.safe() }

  val medicinesStr: String?
    get() = medicines.joinToString("、") { getHerbFullText(it) }

  val poisonHerbs: List<HerbsBean>
    get() = medicines.filter { "Y" == it.is_poison }

  val poisonHerbsShow: String
    get() = poisonHerbs.joinToString("、") { it.name!! }

  /**
   * The lowest discount percent gives the highest weight: sumWeight 1000 with min 10 gives 900,
   * and with max 20 the next getter gives 800.
   */
  val specificationsMaxWeight: Float
    get() = sumWeight * (100 - specificationsWeightMin) / 100

  val specificationsMinWeight: Float
    get() = sumWeight * (100 - specificationsWeightMax) / 100

  fun updateMedicine(list: List<HerbsBean>) {
    // Copies the list so later edits don't touch the caller's list; lackIds are then trimmed to
    // ids still present, e.g. [3, 7] with herbs 3 and 5 becomes [3].
    medicines = list.toMutableList()
    // 过滤 lackIds
    lackIds = lackIds.filter { id -> medicines.any { it.id == id } }.toMutableList()
  }

  /**
   * Always computed from the herbs price plus the manufacture fee; the setter discards any value
   * assigned.
   */
  override var sumPrice: Double
    get() = pharmacyHerbsPrice + manufacturePrice
    set(value) {}

  /**
   * lackIds and min_dose are not written, so a restored copy starts with no shortage ids and a
   * null min_dose.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeTypedList(medicines)
    parcel.writeTypedList(subMaterials)
    parcel.writeInt(dose)
    parcel.writeInt(daily_dose)
    parcel.writeInt(dose_times)
    parcel.writeInt(daily_times)
    parcel.writeInt(everytimes_usage)
    parcel.writeString(usage_unit)
    parcel.writeString(estimate_day)
    parcel.writeInt(interval_day)
    parcel.writeString(usage)
    parcel.writeInt(methodId)
    parcel.writeString(methodName)
    parcel.writeInt(pharmacyId)
    parcel.writeString(pharmacyName)
    parcel.writeString(pharmacyIcon)
    parcel.writeFloat(pharmacyMinWeight)
    parcel.writeDouble(pharmacyPrice)
    parcel.writeDouble(manufacturePrice)
    parcel.writeDouble(singleDosePrice)
    parcel.writeString(specifications)
    parcel.writeInt(specificationsWeightMin)
    parcel.writeInt(specificationsWeightMax)
    parcel.writeByte(if (allow_sj) 1 else 0)
  }

  override fun describeContents(): Int = 0

  constructor()

  constructor(parcel: Parcel) : this() {
    // Fills the empty lists created by the field initialisers that this() runs.
    parcel.readTypedList(medicines, HerbsBean.CREATOR)
    parcel.readTypedList(subMaterials, SubsidiaryMaterials.CREATOR)
    dose = parcel.readInt()
    daily_dose = parcel.readInt()
    dose_times = parcel.readInt()
    daily_times = parcel.readInt()
    everytimes_usage = parcel.readInt()
    usage_unit = parcel.readString()
    estimate_day = parcel.readString()
    interval_day = parcel.readInt()
    usage = parcel.readString()
    methodId = parcel.readInt()
    methodName = parcel.readString()
    pharmacyId = parcel.readInt()
    pharmacyName = parcel.readString()
    pharmacyIcon = parcel.readString()
    pharmacyMinWeight = parcel.readFloat()
    pharmacyPrice = parcel.readDouble()
    manufacturePrice = parcel.readDouble()
    singleDosePrice = parcel.readDouble()
    specifications = parcel.readString()
    specificationsWeightMin = parcel.readInt()
    specificationsWeightMax = parcel.readInt()
    allow_sj = parcel.readByte() != 0.toByte()
  }

  override fun toString(): String {
    return "HerbsPageData(medicines=$medicines, dose=$dose, daily_dose=$daily_dose, dose_times=$dose_times, " +
      "daily_times=$daily_times, everytimes_usage=$everytimes_usage, usage_unit=$usage_unit, estimate_day=$estimate_day, " +
      "usage=$usage, lackIds=$lackIds, methodId=$methodId, methodName=$methodName, pharmacyId=$pharmacyId, pharmacyName=$pharmacyName, " +
      "pharmacyMinWeight=$pharmacyMinWeight, pharmacyPrice=$pharmacyPrice, manufacturePrice=$manufacturePrice, singleDosePrice=$singleDosePrice, " +
      "subMaterials=$subMaterials)"
  }

  /**
   * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable lookup
   * expects.
   */
  companion object CREATOR : Parcelable.Creator<HerbsPageData> {
    override fun createFromParcel(parcel: Parcel): HerbsPageData = HerbsPageData(parcel)

    override fun newArray(size: Int): Array<HerbsPageData?> = arrayOfNulls(size)
  }
}

/**
 * Each entry from O18Fan19Wei.get18Fan19WeiList gets the current doctor's name in parentheses,
 * coloured #BFBFBF by StringUtils.changeColor, and the entries are joined with "；".
 */
fun HerbsPageData.getFanweiWithWithSign(): String {
    val nameWithSign = StringUtils.changeColor("#BFBFBF", "(${DoctorApp.getDoctor().name})")
    return O18Fan19Wei.get18Fan19WeiList(ArrayList(medicines)).joinToString("；") { "$it$nameWithSign" }
}

fun HerbsPageData.getPoisonStrWithSign(): String {
    val nameWithSign = StringUtils.changeColor("#BFBFBF", "(${DoctorApp.getDoctor().name})")
    return medicines.filter { "Y" == it.is_poison }
        .joinToString("、") { safe(it.name) + nameWithSign }
}

/**
 * Builds name + amount + unit, then the special processing in parentheses when isspecial is "Y",
 * then PrescribeHelper.lackTag when the herb is in lackIds.
 */
fun HerbsPageData.getHerbFullText(it: HerbsBean): String {
    var nameWithUnit = it.run {
        val compat = compatValue.toInt()
        // toInt truncates, so a whole amount like 10.0 prints as "10" while 10.5 keeps "10.5".
        val compatStr = if (compat < compatValue) {
            compatValue.toString()
        } else {
            compat.toString()
        }
        name + compatStr + compatUnit
    }
    if (it.isspecial == "Y" && CheckUtils.isAvailable(it.special_manufacture)) {
        nameWithUnit += "(${it.special_manufacture})"
    }
    if (lackIds.contains(it.id)) {
        nameWithUnit += PrescribeHelper.lackTag
    }
    return nameWithUnit
}

/**
 * Exact match only; "G" or "kg" are not treated as grams.
 */
fun HerbsPageData.isUnitG(unit: String?) = unit == "克" || unit == "g"

fun HerbsPageData.isHerbsLack(id: Int) = lackIds.contains(id)


fun HerbsPageData.updateFromMethod(method: SlicesMethodBean?) {
    if (method == null) return
    // A null methodName makes the left test null, not false, so materials are kept only when the
    // name is null or contains 膏方 and the id is unchanged.
    if (methodName?.contains("膏方") == false || methodId != method.id) {
        subMaterials.clear()
    }
    methodName = method.name
    methodId = method.id
}

fun HerbsPageData.updateFromPharmacy(pharmacy: PharmacyBean?) {
    if (pharmacy == null) return
    // Switching pharmacy drops the chosen auxiliary materials; the shortage ids below are replaced
    // on every call.
    if (pharmacyId != pharmacy.id) {
        subMaterials.clear()
    }
    lackIds.clear()
    lackIds.addAll(pharmacy.lackIds)

    pharmacyId = pharmacy.id
    manufacturePrice = SafeValueUtils.toDouble(pharmacy.manu_price)
    // The pharmacy price includes the manufacture fee, so price 120 with manu_price 20 stores 100,
    // and sumPrice adds it back to 120.
    pharmacyPrice = SafeValueUtils.toDouble(pharmacy.price) - manufacturePrice
    singleDosePrice = SafeValueUtils.toDouble(pharmacy.per_price)
    pharmacyName = pharmacy.name
    pharmacyIcon = pharmacy.logo_image
    pharmacyMinWeight = SafeValueUtils.toFloat(pharmacy.minimal_weight)
    allow_sj = pharmacy.allow_sj
    min_dose = pharmacy.min_dose
    // Each selected herb updates the first medicine with the same id; herbs with no match are
    // ignored.
    pharmacy.selected_herbs?.forEach { packHerb ->
        medicines.firstOrNull {
            it.id == packHerb.id
        }?.let { herb ->
            herb.pack_unit = packHerb.pack_unit
            herb.pack_size = packHerb.pack_size
            herb.setPackNum(packHerb.pack_num)
            herb.pharmacy_herb_id = packHerb.pharmacy_herb_id
        }
    }
}

/**
 * The extension compiles to a static isHerbsLack(HerbsPageData, int), so this Java-facing wrapper
 * needs a distinct JVM name to avoid a signature clash; the two wrappers below do the same.
 */
@JvmName("isHerbsLackOf")
fun isHerbsLack(data: HerbsPageData, id: Int) = data.isHerbsLack(id)

@JvmName("updateFromMethodOf")
fun updateFromMethod(data: HerbsPageData, method: SlicesMethodBean?) = data.updateFromMethod(method)

@JvmName("updateFromPharmacyOf")
fun updateFromPharmacy(data: HerbsPageData, pharmacy: PharmacyBean?) = data.updateFromPharmacy(pharmacy)
