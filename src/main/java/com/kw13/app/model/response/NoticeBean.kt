package com.kw13.app.model.response

/**
 * 公告
 */
data class NoticeBean(
        val id: Int,
        val title: String,
        val created_at:String,
        val start_time:String
)
