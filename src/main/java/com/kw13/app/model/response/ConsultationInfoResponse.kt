package com.kw13.app.model.response

import java.io.Serializable

/**
 * 患者发布病例返回结果
 * */
data class ConsultationInfoResponse(
        val countdown: Long?,
        val consult_id: String,
        val last_pr_id: String,
        val is_show_send_inquiry: Boolean,
        val video_call_enable: Boolean
) : Serializable
