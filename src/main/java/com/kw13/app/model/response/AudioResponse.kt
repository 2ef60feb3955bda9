/*
 * Models an audio-call server reply whose optional data carries patient, doctor, consultation and
 * room IDs, plus signature data read from the JSON key "Sig".
 */
package com.kw13.app.model.response

import com.google.gson.annotations.SerializedName

data class AudioResponse(
        var result: Boolean,
        var code: String,
        var msg: String,
        var data: ResponseData?
) {

    /**
     * True only when result holds and code equals "000000".
     */
    val isSuccess: Boolean
        get() = result && "000000" == code

    data class ResponseData(
            var msgType: String,
            var patientId: String,
            var doctorId: String,
            var videoId: Int?, // 整形  病历本（视频问诊）ID
            var roomId: Int?, // 整型 群ID
            @SerializedName("Sig")
            var sig: SigData?,
            var type: String?
    ) {

        data class SigData(
                var sdkAppId: Int,
                var userSig: String
        )
    }
}
