/*
 * Factory functions in a companion object build Request values for the doctor side of a video
 * call: a heartbeat with no ids, a call keyed by patientId, and timeout, hangup, refuse, cancel,
 * into-room and ready messages keyed by videoId.
 */
package com.kw13.app.model.request

class RequestBuilder {
    companion object {
        fun buildHeartBeatRequest(): Request {
            return Request(Request.MSG_TYPE_HEARTBEAT)
        }

        fun buildDoctorCallRequest(patientId: String): Request {
            return Request(Request.MSG_TYPE_CALL_DOCTOR, patientId)
        }

        fun buildDoctorTimeOut(videoId: Int) : Request {
            // The named argument skips patientId, leaving it null so only videoId is set.
            return Request(Request.MSG_TYPE_TIMEOUT_DOCTOR, videoId = videoId)
        }

        fun buildDoctorHangupRequest(videoId: Int) : Request {
            return Request(Request.MSG_TYPE_HANGUP_DOCTOR, videoId = videoId)
        }

        fun buildDoctorRefuseRequest(videoId: Int) : Request {
            return Request(Request.MSG_TYPE_REFUSE_DOCTOR, videoId = videoId)
        }

        fun buildDoctorCancel(videoId: Int) : Request {
            return Request(Request.MSG_TYPE_CANCEL_DOCTOR, videoId = videoId)
        }

        fun buildDoctorIntoRoom(videoId: Int) : Request {
            return Request(Request.MSG_TYPE_INTO_DOCTOR, videoId = videoId)
        }

        fun buildDoctorReady(videoId: Int) : Request {
            return Request(Request.MSG_TYPE_READY_DOCTOR,videoId = videoId)
        }
    }
}
