package com.kw13.app.model.bean

/**
 * 文章分类, 带该分类下的文章; isRecommend 为推荐文章组成的分组
 */
data class DoctorArticleGroup(
        var id: Int? = null,
        var name: String? = null,
        var count: Int = 0,
        var article: List<DoctorArticle>? = null,
        var isRecommend: Boolean = false
)
