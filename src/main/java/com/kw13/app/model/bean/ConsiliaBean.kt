/*
 * Turns a serializable case record into the ConsiliaData used for editing, and turns its items
 * into preview items. toConsiliaData makes the first VisitModel from the top-level date, effect,
 * history and diagnosis, then adds one VisitModel per revisit, in order. Each ConsiliaInsertItem
 * is converted with toConsiliaEditInfo, and each diagnosis or history list is given a fresh
 * initial item when it is empty or ends in an image or prescription.
 */
package com.kw13.app.model.bean

import com.zenlenix.utils.DateUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.ConsiliaAdapterInsertItem
import com.kw13.app.model.ConsiliaAdapterInsertType
import com.kw13.app.model.ConsiliaData
import com.kw13.app.model.VisitModel
import java.io.Serializable
import java.util.regex.Pattern

data class ConsiliaBean(
    var title: String,
    var category_id: Int? = null,
    var category_name: String? = null,
    var patient_name: String? = null,
    var patient_sex: String? = null,
    var patient_age: Int? = null,
    var medical_history: List<ConsiliaInsertItem>? = null,
    var diagnosis_time: String? = null,
    var diagnosis: List<ConsiliaInsertItem>? = null,
    var curative_effect: String? = null,
    var revisits: List<ConsiliaVisit>? = null,
    var is_publish_home: String? = null
) : Serializable {

    /**
     * The result always holds at least one visit. For example, two revisits give three
     * VisitModels: the first visit, then revisit one, then revisit two.
     */
    fun toConsiliaData(): ConsiliaData {
        val visitModels = arrayOf(
            VisitModel(date = if (CheckUtils.isAvailable(diagnosis_time)) {
                // The date is parsed with dateFormatYMD and rewritten with dateFormatYMDWithUnit.
                // If diagnosis_time fails the CheckUtils check, today's date in the same format is
                // used instead.
                DateUtils.getStringByFormat(DateUtils.getDateByFormat(diagnosis_time!!, DateUtils.dateFormatYMD), DateUtils.dateFormatYMDWithUnit)
            } else {
                DateUtils.getCurrentDate(DateUtils.dateFormatYMDWithUnit)
            },
                effect = curative_effect.safeValue(),
                history = if (medical_history.isNullOrEmpty()) mutableListOf(ConsiliaAdapterInsertItem.initHistory())
                else medical_history!!.map { it.toConsiliaEditInfo(true) }.toMutableList().apply {
                    // last() cannot throw here, because the isNullOrEmpty branch has already
                    // handled empty lists. A list whose last item is Text is left as it is.
                    if (last().type == ConsiliaAdapterInsertType.Img || last().type == ConsiliaAdapterInsertType.Prescription) {
                        add(ConsiliaAdapterInsertItem.initHistory())
                    }
                },
                diagnose = if ((diagnosis.isNullOrEmpty())) mutableListOf(ConsiliaAdapterInsertItem.initDiagnose())
                else diagnosis!!.map { it.toConsiliaEditInfo(false) }.toMutableList().apply {
                    if (last().type == ConsiliaAdapterInsertType.Img || last().type == ConsiliaAdapterInsertType.Prescription) {
                        add(ConsiliaAdapterInsertItem.initDiagnose())
                    }
                })
        )
        // The list must be mutable so that revisit visits can be appended after the first one.
        val data = visitModels.toMutableList()
        // A null revisits list adds nothing, so data keeps only the first visit.
        revisits?.forEach {
            data.add(VisitModel(
                date = if (CheckUtils.isAvailable(it.diagnosis_time)) {
                    DateUtils.getStringByFormat(DateUtils.getDateByFormat(it.diagnosis_time, DateUtils.dateFormatYMD), DateUtils.dateFormatYMDWithUnit)
                } else {
                    DateUtils.getCurrentDate(DateUtils.dateFormatYMDWithUnit)
                },
                effect = it.curative_effect.safeValue(),
                history = null,
                diagnose = if ((it.diagnosis.isNullOrEmpty())) mutableListOf(ConsiliaAdapterInsertItem.initDiagnose())
                else it.diagnosis.map { it.toConsiliaEditInfo(false) }.toMutableList().apply {
                    if (last().type == ConsiliaAdapterInsertType.Img || last().type == ConsiliaAdapterInsertType.Prescription) {
                        add(ConsiliaAdapterInsertItem.initDiagnose())
                    }
                })
            )
        }
        return ConsiliaData(
            title = title,
            categoryName = category_name,
            patientName = patient_name,
            patientSex = patient_sex,
            patientAge = patient_age,
            visitData = data,
            is_publish_home = is_publish_home
        )
    }

    data class ConsiliaInsertItem(
        val type: String,
        val value: String,
        var type_id: Int? = null,
        var arg: String? = null
    ) : Serializable {

        /**
         * Any type other than "text" or "image", including an unrecognized string, becomes
         * Prescription.
         */
        fun toConsiliaEditInfo(forHistory: Boolean): ConsiliaAdapterInsertItem {
            val typeValue = when (type) {
                "text" -> ConsiliaAdapterInsertType.Text
                "image" -> ConsiliaAdapterInsertType.Img
                else -> ConsiliaAdapterInsertType.Prescription
            }
            return ConsiliaAdapterInsertItem(
                typeValue,
                value,
                when (typeValue) {
                    // Image items get null as the third argument. Every other item gets one of two
                    // fixed strings, chosen by forHistory.
                    ConsiliaAdapterInsertType.Img -> null
                    else -> if (forHistory) "请输入患者主诉及病史" else "请简述诊断结果及诊疗方案和患者资料图片"
                },
                when (typeValue) {
                    // type_id is passed on only for Prescription items, so text and image items
                    // drop it.
                    ConsiliaAdapterInsertType.Prescription -> type_id
                    else -> null
                }
            )
        }

        /**
         * Anything that is not "image" is previewed as "text". An unavailable value falls back to
         * arg, or to its safeValue when arg is null.
         */
        fun toPreviewInnerItem(): ConsiliaPreviewInnerItem {
            return ConsiliaPreviewInnerItem(
                when (type) {
                    "image" -> "img"
                    else -> "text"
                },
                if (!CheckUtils.isAvailable(value)) {
                    arg.safeValue()
                } else {
                    when ("prescription" == type) {
                        // Numbers are masked with "*". For "10.5g", the first alternative matches
                        // "10.5", giving "*g". For "0.5g", the second alternative fails because
                        // its $ anchor is not met, so only the "5" is replaced, giving "0.*g".
                        true -> Pattern.compile("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])$").matcher(value).replaceAll("*")
                        else -> value
                    }
                }
            )
        }
    }

    data class ConsiliaVisit(
        val diagnosis: List<ConsiliaInsertItem>,
        val curative_effect: String,
        val diagnosis_time: String
    ) : Serializable
}
