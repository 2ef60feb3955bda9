/*
 * Formats a patient's age and sex from a prescription order bean for display. Each text is built
 * on every read and is empty unless the patient name passes CheckUtils.isAvailable. Subclasses
 * must set bean before any of these getters is read.
 */
package com.kw13.app.view.fragment.myorder

import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.response.GetPrescriptions2
import com.kw13.lib.utils.StringConverter

open class BaseOrderItemVM {
    /**
     * Must be assigned before any getter runs, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bean: GetPrescriptions2.PrescriptionOrderBean

    /**
     * 年龄
     */
    val patientAge: String
        get() {
            var ageShow = ""
            if (CheckUtils.isAvailable(bean.patient_age) && CheckUtils.isAvailable(patientName)) {
                ageShow += bean.patient_age + "岁"
            }
            if (CheckUtils.isAvailable(bean.age_month) && CheckUtils.isAvailable(patientName)) {
                val age_month = bean.age_month
                // age_month is split on commas and only a two-part value adds months, e.g.
                // patient_age "3" with age_month "3,5" gives "3岁5个月".
                val age_months = age_month.split(",").toTypedArray()
                // A second part of "0" adds no month text, so "4,0" leaves only the years.
                if (age_months.size == 2 && CheckUtils.isAvailable(age_months[1]) && !age_months[1].equals("0", ignoreCase = true)) {
                    // 月份只在6岁以下显示
                    if (SafeValueUtils.toInt(bean.patient_age)<6){
                        ageShow += age_months[1] + "个月"
                    }
                }
            }
            return ageShow
        }

    /**
     * Both patientAge and patientSex check this value as a gate, so a missing name blanks them
     * too.
     */
    val patientName: String
        get() = bean.patient_name.safeValue()

    /**
     * 性别
     */
    val patientSex: String
        get() {
            var patientSexStr = ""
            if (CheckUtils.isAvailable(bean.patient_sex) && CheckUtils.isAvailable(patientName)) {
                patientSexStr = StringConverter.getSexZH(bean.patient_sex)
            }
            return patientSexStr
        }
}
