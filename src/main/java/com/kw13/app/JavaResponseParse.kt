/*
 * Unwraps a JavaDataResponse as an RxJava Func1 mapping step: a successful response yields its
 * data, which may be null, and a failure throws ResponseCodeException.
 */
package com.kw13.app

import com.zenlenix.network.ResponseCodeException
import com.kw13.app.model.response.JavaDataResponse
import rx.functions.Func1

class JavaResponseParse<T> : Func1<JavaDataResponse<T>, T?> {
    override fun call(response: JavaDataResponse<T>): T? {
        if (!response.isSuccess) {
            // 处理错误数据
            throw ResponseCodeException(response.code, response.msg, response.msg)
        }

        return response.data
    }

}
