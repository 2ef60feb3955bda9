/*
 * A conversation filter key and the number of new messages under it.
 */
package com.kw13.app.model.response

/**
 * 会话筛选标签及其新消息数
 */
class FilterTag {
    var key: String? = null
    var new_count: Int = 0
}
