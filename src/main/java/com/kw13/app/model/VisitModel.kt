/*
 * Holds one visit's editable record: its date, optional history and diagnosis item lists, and
 * effect text. Companion factories build blank first and follow-up visits.
 */
package com.kw13.app.model

import com.zenlenix.utils.DateUtils

data class VisitModel(
    var date: String,
    val history: MutableList<ConsiliaAdapterInsertItem>?, //病史
    val diagnose: MutableList<ConsiliaAdapterInsertItem>?, //初诊建议
    var effect: String //疗效评估
) {

    /**
     * Recomputed on each read: parses date in the unit-style YMD format and reformats it as plain
     * YMD. Because of this, date must stay in that unit format, which both factories use.
     */
    val uploadDate: String
        get() = DateUtils.getStringByFormat(DateUtils.getDateByFormat(date, DateUtils.dateFormatYMDWithUnit), DateUtils.dateFormatYMD)


    companion object {

        /**
         * 初始化首诊
         */
        fun initFistVisitModel(): VisitModel {
            val history = mutableListOf(ConsiliaAdapterInsertItem.initHistory())
            val diagnose = mutableListOf(ConsiliaAdapterInsertItem.initDiagnose())
            return VisitModel(date = DateUtils.getCurrentDate(DateUtils.dateFormatYMDWithUnit), history = history, diagnose = diagnose, effect = "")
        }


        /**
         * 初始化复诊
         */
        fun initRecordVisitModel(): VisitModel {
            val diagnose = mutableListOf(ConsiliaAdapterInsertItem.initDiagnose())
            /**
             * 复诊不需要初始化病史
             */
            return VisitModel(date = DateUtils.getCurrentDate(DateUtils.dateFormatYMDWithUnit), history = null, diagnose = diagnose, effect = "")
        }
    }


}
