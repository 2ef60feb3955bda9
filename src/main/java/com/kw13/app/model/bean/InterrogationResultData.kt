/*
 * Holds the data that the steps after a video consultation rely on, and implements Serializable.
 * The nested cached support data keeps the patient and the nullable text entries, then builds an
 * InterrogationDiagnosis or a SupportData from them on demand, with each text passed through
 * safeValue first.
 */
package com.kw13.app.model.bean

import com.kw13.app.extensions.safeValue
import java.io.Serializable

/**
 * 视频诊断结束后续操作依赖数据
 */
data class InterrogationResultData(
        var videoId: Int? = null,
        var accountId: String? = null, // 账号id
        var subPrescription: Boolean = false,
        var saveSupportData: SupportCacheData? = null
) : Serializable {

    data class SupportData(
            var refMember: String, // 就诊人id
            var mainDes: String, // 主诉
            var allergies: String, // 过敏信息
            var opinion: String // 备注
    ) : Serializable

    data class SupportCacheData(
            var patientData: PatientBean,
            var mainDes: String?,
            var diagnosis: String?,
            var opinion: String?
    ) : Serializable {


        fun toDiagnosis(): InterrogationDiagnosis {
            return InterrogationDiagnosis(mainDes.safeValue(), diagnosis.safeValue(), opinion.safeValue())
        }

        fun toSupportData(): SupportData {
            // Only the patient's patientId is carried over; the rest of the PatientBean is
            // dropped.
            return SupportData(patientData.patientId, mainDes.safeValue(), diagnosis.safeValue(), opinion.safeValue())
        }
    }

}
