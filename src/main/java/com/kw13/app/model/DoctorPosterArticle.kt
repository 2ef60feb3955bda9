package com.kw13.app.model

/**
 * 名片海报专用的一个中间包
 */
data class DoctorPosterArticle(
        /** 标题 */
        val title: String,
        /** 摘要 */
        val summary: String,
        /** 内容 */
        val content: String
)
