/*
 * Generic reply wrapper whose isSuccess requires result true and code "000000".
 */
package com.kw13.app.model.response

class CheckResponse<T>(
        var result: Boolean,
        var code: String,
        var msg: String,
        var data: T?
) {

    val isSuccess: Boolean
        get() = result && "000000" == code
}
