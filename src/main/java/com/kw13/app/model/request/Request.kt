/*
 * Carries a message type string plus optional patientId and videoId fields, both defaulting to
 * null, so each message fills only the field it needs; the companion constants supply the msgType
 * values, mostly as doctor_ and patient_ variants of the same call event.
 */
package com.kw13.app.model.request

/**
 * 发送给业务服务器包体
 */
data class Request(
    var msgType: String,
    var patientId: String? = null,
    var videoId: Int? = null
) {
    companion object {
        /**
         * 心跳包
         */
        const val MSG_TYPE_HEARTBEAT = "heartbeat"

        /**
         * Of the call-related types, only the doctor call is built with a patientId; the rest
         * carry a videoId.
         */
        const val MSG_TYPE_CALL_DOCTOR = "doctor_call"

        const val MSG_TYPE_CALL_PATIENT = "patient_call"

        const val MSG_TYPE_TIMEOUT_DOCTOR = "doctor_timeout"

        const val MSG_TYPE_HANGUP_DOCTOR = "doctor_hangup"

        const val MSG_TYPE_HANGUP_PATIENT = "patient_hangup"

        const val MSG_TYPE_REFUSE_DOCTOR = "doctor_refuse"

        const val MSG_TYPE_REFUSE_PATIENT = "patient_refuse"

        const val MSG_TYPE_CANCEL_DOCTOR = "doctor_cancel"

        const val MSG_TYPE_CANCEL_PATIENT = "patient_cancel"

        const val MSG_TYPE_INTO_DOCTOR = "doctor_into"
        const val MSG_TYPE_INTO_PATIENT = "patient_into"

        const val MSG_TYPE_READY_PATIENT = "patient_ready"
        const val MSG_TYPE_READY_DOCTOR = "doctor_ready"
    }
}
