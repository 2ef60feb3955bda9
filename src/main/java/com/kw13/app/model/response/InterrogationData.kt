/*
 * Holds one interrogation message: its type, room and account ids, waiting and missed counts,
 * doctor status flags, and three patient queues. Each queue entry can be turned into a PatientBean
 * through toPatient.
 */
package com.kw13.app.model.response

import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.utils.StringConverter
import java.io.Serializable

/**
 * Every field except msgType is nullable, so callers must null-check the counts and queues before
 * reading them.
 */
data class InterrogationData(
        var msgType: String, //消息类型


        var roomId: String?,//云诊室房间号
        var receivingTotal: Int?,//问诊中总数
        var missedTotal: Int?,//漏诊总数
        var accountId: String?,
        var appointQueue: List<InterrogationItem>?,//预约队列
        var receivingQueue: List<InterrogationItem>?,//接诊队列
        var missedQueue: List<InterrogationItem>?,//漏诊队列

        var doctorIsDisable: Int?,
        var doctorStatus: Int?
) : Serializable {
    /**
     * This class implements Serializable as well, so that the outer object's queues of items can
     * be serialized with it.
     */
    data class InterrogationItem(
            var birthday: String?

            , var realName: String?
            , var deleted: Boolean
            , var refPrimaryAccount: String?
            , var sysId: String
            , var gender: String?
            , var unionId: String
            , var phone: String
            , var imageUrl: String
            , var relationship: Int
            , var age: String?
            , var startAt: Long
            , var memberId: String
            , var dept: String?
            , var videoId: Int
            , var isReInterrogation: Boolean = false
    ) : Serializable {
        /**
         * Age is passed twice, once formatted by StringConverter.formatToAge(age, true) and once
         * raw. videoId is converted to a string.
         */
        fun toPatient(): PatientBean {
            return PatientBean(realName, imageUrl
                    , StringConverter.formatToAge(age, true), age, gender, phone, memberId, unionId, videoId.toString()
                    , sysId)
        }
    }
}
