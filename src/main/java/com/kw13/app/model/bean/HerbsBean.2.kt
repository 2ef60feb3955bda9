package com.kw13.app.model.bean

import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils

import java.math.BigDecimal

fun HerbsBean.canChangeHerb(): Boolean {
    return !(replaceData == null || replaceData?.isEmpty() == true)
}

fun HerbsBean.isSameUnit() = StringUtils.isEquals(this.compatUnit, unit)

fun HerbsBean.isRepack() =
    CheckUtils.isAvailable(compatUnit) && (!StringUtils.isEquals(
        compatUnit,
        unit
    ) || pack_size != 1f)

fun HerbsBean.setPackNum(value: Float) {
    // Multiplies through decimal strings so the result avoids float rounding, e.g. 2.5 packs ×
    // pack_size 10 stores 25.
    this.value = BigDecimal(value.toString()).multiply(BigDecimal(pack_size.toString())).toFloat()
}

fun HerbsBean.isUnitG() = CheckUtils.isAvailable(unit) && (unit == "克" || unit == "g")

fun HerbsBean.isOverNormalWeight(): Boolean {
    if (isUnitG() && isSameUnit()) {
        // An available weight takes precedence over pack_num × pack_size. Only values strictly
        // above 50 count as over.
        return if (CheckUtils.isAvailable(weight)) {
            SafeValueUtils.toFloat(weight) > 50
        } else
            BigDecimal(pack_num.toString()).multiply(BigDecimal(pack_size.toString()))
                .toFloat() > 50
    }
    return false
}
