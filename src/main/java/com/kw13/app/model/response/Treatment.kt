/*
 * Maps a treatment record from a response and turns it into display text and a PatientBean. Age
 * arrives as a comma-separated years,months string and gender as m or f. nameShow and timeShow
 * format these for display, and toPatient copies the identifiers and raw fields over.
 */
package com.kw13.app.model.response

import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.PatientBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Treatment {
    var accountId: String? = null
    var phone: String? = null
    var unionId: String? = null
    var realName: String? = null
    var nickName: String? = null

    //性别
    var gender: String? = null

    //年龄,分隔符
    var age: String? = null
    var memberId: String? = null
    var imageUrl: String? = null
    var videoId: Int = 0
    var prescriptionId: Int = 0
    var refConclusion: Int = 0
    var startAt: String? = null
    /**
     * Splits age into years and months: 5,3 gives 5岁3月, 5,0 gives 5岁, and 12,4 gives 12岁. A null,
     * non-numeric or too-short value throws inside the try, so the result is an empty string.
     */
    private val ageShow: String
        get() {
            var _age = ""
            try {
                val split = age!!.split(",")
                _age = if (split[0].toInt() < 6 && split[1].toInt() != 0) {
                    split[0] + "岁" + split[1] + "月"
                } else {
                    split[0] + "岁"
                }
            } catch (e: Exception) {

            }
            return _age
        }

    //m--男，f--女
    private val genderText: String
        get() {
            return when (gender?.toLowerCase(Locale.getDefault())) {
                "m" -> {
                    "男"
                }
                "f" -> {
                    "女"
                }
                else -> {
                    ""
                }
            }
        }
    /**
     * Prefers nickName over realName. A name longer than three characters keeps its first three
     * plus an ellipsis, so 张三丰大 becomes 张三丰…; gender and age follow.
     */
    val nameShow: String
        get() {
            var name = nickName
            if (name == null) {
                name = realName
            }
            val au = if (safeValue(name).length > 3) {
                safeValue(name).subSequence(0, 3).toString() + "…"
            } else {
                safeValue(name)
            }

            return "$au | $genderText $ageShow"
        }

    /**
     * startAt is parsed to a number that Date reads as milliseconds since the epoch, then
     * formatted in the device's default locale; otherwise the text is --.
     */
    val timeShow: String
        get() {
            return if (CheckUtils.isAvailable(startAt)) {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(SafeValueUtils.toLong(startAt)))
            } else {
                "--"
            }
        }

    fun toPatient(): PatientBean {
        return PatientBean().also {
            it.name = nickName ?: realName
            it.sex = gender
            // Keeps only the years before the first comma, so 5,3 gives 5; a null age falls back
            // to 0.
            it.age = try {
                "${age!!.split(",")[0]}"
            } catch (e: Exception) {
                "0"
            }
            it.age_month = age
            it.phone = phone
            it.id = ""
            it.patientId = accountId
            it.unionId = unionId
            it.familyId = memberId
            it.videoId = videoId.toString()
        }
    }
}
