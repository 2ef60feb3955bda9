/*
 * Wraps a timestamped list of search entries, each tagged HERB or TEMPLATE (HERB unless given) and
 * convertible to a herb bean.
 */
package com.kw13.app.model.response

import com.kw13.app.model.bean.HerbsBean

import java.io.Serializable

/**
 * 搜索方剂,饮片
 */
data class THSearchBean(var last_utime: Long, var list: List<THBaseItem>) : Serializable {
    data class THBaseItem(var id: Int, var name: String, var pinyin: String, var alias: String?
                          , var doctor_id: Int?,
                          var standard_pinyin: String?,
                          var itemType: THBaseItemType = THBaseItemType.HERB) : Serializable {
        /**
         * Copies only the id and name. The other fields of the new HerbsBean keep their defaults.
         */
        fun toHerbBean() = HerbsBean().also {
            it.id = id
            it.name = name
        }
    }

    enum class THBaseItemType {
        HERB, TEMPLATE
    }
}
