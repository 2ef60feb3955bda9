/*
 * Wraps a PrescriptionBean with an itemType code so one list can mix row kinds; isChild is the
 * only mutable field and defaults to false.
 */
package com.kw13.app.model.bean

data class HospitalUnsureOrderAdapterBean constructor(
    val itemType: Int,
    val data: PrescriptionBean,
    var isChild: Boolean = false
) {
    /**
     * Codes 0 to 7 are all distinct, so itemType alone picks the row kind.
     */
    companion object {
        // type 分类 & title
        const val ITEM_TYPE_DEFAULT_PRESCRIPTION_INFO = 0
        const val ITEM_TYPE_SHARE_PRESCRIPTION_INFO = 1

        // type 患者信息
        const val ITEM_TYPE_PATIENT_INFO = 2

        // type 处方
        const val ITEM_TYPE_DEFAULT_MAIN = 3
        const val ITEM_TYPE_PIC_MAIN = 4
        const val ITEM_TYPE_ADVICE = 5 // 建议
        const val ITEM_TYPE_OPTIONAL = 6
        const val ITEM_TYPE_PRICE = 7
    }
}
