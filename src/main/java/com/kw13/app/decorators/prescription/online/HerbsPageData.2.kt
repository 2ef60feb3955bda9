package com.kw13.app.decorators.prescription.online

import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.extensions.safe
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.O18Fan19Wei
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.bean.setPackNum
import com.kw13.app.model.response.PharmacyBean

/**
 * Each 18-fan/19-wei entry is followed by the current doctor's name, greyed out and in
 * parentheses, and entries are joined with "；".
 */
val HerbsPageData.fanweiWithWithSign: String
    get() {
        val nameWithSign = StringUtils.changeColor("#BFBFBF", "(${DoctorApp.getDoctor().name})")
        return O18Fan19Wei.get18Fan19WeiList(ArrayList(medicines)).joinToString("；") { "$it$nameWithSign" }
    }

val HerbsPageData.poisonStrWithSign: String
    get() {
        val nameWithSign = StringUtils.changeColor("#BFBFBF", "(${DoctorApp.getDoctor().name})")
        return medicines.filter { "Y" == it.is_poison }
            .joinToString("、") { safe(it.name) + nameWithSign }
    }

fun HerbsPageData.getHerbFullText(it: HerbsBean): String {
    var nameWithUnit = it.run {
        val compat = compatValue.toInt()
        // A whole amount drops its decimals and a fractional one keeps them: 10.0 shows as "10",
        // 10.5 shows as "10.5".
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

fun HerbsPageData.isUnitG(unit: String?) = unit == "克" || unit == "g"

fun HerbsPageData.isHerbsLack(id: Int) = lackIds.contains(id)


fun HerbsPageData.updateFromMethod(method: SlicesMethodBean?) {
    if (method == null) return
    // Sub-materials are kept only while the current method name contains 膏方 and the method id is
    // unchanged. If the name is null, only an id change clears them.
    if (methodName?.contains("膏方") == false || methodId != method.id) {
        subMaterials.clear()
    }
    methodName = method.name
    methodId = method.id
}

fun HerbsPageData.updateFromPharmacy(pharmacy: PharmacyBean?) {
    if (pharmacy == null) return
    // Switching pharmacy clears sub-materials. The lack list is replaced on every call, even for
    // the same pharmacy.
    if (pharmacyId != pharmacy.id) {
        subMaterials.clear()
    }
    lackIds.clear()
    lackIds.addAll(pharmacy.lackIds)

    pharmacyId = pharmacy.id
    manufacturePrice = SafeValueUtils.toDouble(pharmacy.manu_price)
    // The pharmacy price excludes manufacturing: a price of 30 with a manu_price of 5 gives 25.
    pharmacyPrice = SafeValueUtils.toDouble(pharmacy.price) - manufacturePrice
    singleDosePrice = SafeValueUtils.toDouble(pharmacy.per_price)
    pharmacyName = pharmacy.name
    pharmacyIcon = pharmacy.logo_image
    pharmacyMinWeight = SafeValueUtils.toFloat(pharmacy.minimal_weight)
    allow_sj = pharmacy.allow_sj
    min_dose = pharmacy.min_dose
    // Pack settings go only to the first medicine with a matching id. Herbs that are not in the
    // list are ignored.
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
