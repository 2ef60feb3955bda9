package com.kw13.app.model.response

/**
 * 分页返回: data 为当前页的数据
 */
class PagerResponse<T> {
    var data: ArrayList<T>? = null
}
