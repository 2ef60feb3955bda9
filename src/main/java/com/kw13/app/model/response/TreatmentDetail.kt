/*
 * Holds a treatment detail record and builds a one-line nameShow label from member name, gender
 * text and age, formatted the same way as in Treatment.
 */
package com.kw13.app.model.response

import java.util.Locale

class TreatmentDetail {
    var age: String? = null
    var createAt: String? = null
    var memberGender: String? = null
    var memberName: String? = null
    var mainDes: String? = null
    var allergies: String? = null
    var opinion: String? = null
    private val genderText: String
        get() {
            return when (memberGender?.toLowerCase(Locale.getDefault())) {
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
     * Months are shown only under six years with a nonzero month count, so 3,2 gives 3岁2月; a parse
     * failure yields an empty string.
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


    val nameShow: String
        get() {
            // A null memberName prints as the text null in this template.
            return "$memberName | $genderText $ageShow"
        }
}
