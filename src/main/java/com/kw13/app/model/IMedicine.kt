/*
 * Base for medicine types that convert to and from MedicineVO. Subclasses supply the id, name,
 * prescribed quantity and display unit and implement both conversions, while the lack flag and
 * usage errors default to false and null.
 */
package com.kw13.app.model

import android.os.Parcelable

/**
 * 药品(中药、中成药、西药)的共同父类, 可与客户端对象MedicineVO互转
 */
abstract class IMedicine : Parcelable {
    abstract var id: Int
    abstract var name: String?

    /**
     * 缺药
     */
    open var isLack: Boolean = false

    /**
     * 用法错误提示
     */
    open var usageErrors: String? = null

    /**
     * 开方时的数量
     */
    abstract var value: Float

    /**
     * 展示用的单位
     */
    abstract val compatUnit: String

    abstract fun convertFrom(medicineVO: MedicineVO)

    abstract fun convertTo(): MedicineVO
}
