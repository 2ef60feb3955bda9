package com.kw13.app.model.response

/**
 * api_url_java 接口返回的数据模板: code 为 200 时成功, 否则 code 与 msg 给出错误
 */
class JavaDataResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    val isSuccess: Boolean
        get() = code == 200
}
