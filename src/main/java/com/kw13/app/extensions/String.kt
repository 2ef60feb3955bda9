/*
 * String helpers for emptiness checks, the "Y" flag, URI parsing, and converting sex values
 * between display text and server codes.
 */
package com.kw13.app.extensions

import android.net.Uri

val String?.boolResult: Boolean
    get() = this == "Y"

fun String?.isNotNullOrEmpty(): Boolean{
    return this?.isNotEmpty() ?: false
}

/**
 * Null or empty input gives null instead of a parsed empty URI.
 */
fun String?.toSafeUri(): Uri?{
    if (isNotNullOrEmpty()) {
        return Uri.parse(this!!)
    }else{
        return null
    }
}

/**
 * 性别
 */
val String?.sex: String
    get() {
    // "M" or "1" gives "男", while "F" and any unrecognised value, null included, give "女".
    return when {
        //用户UI展示性别格式化
        this == "男" || this == "女" -> this
        this == "M" -> "男"
        this == "F" -> "女"
        //服务器返回性别格式化
        this == "1" -> "男"
        else -> "女"
    }
}

/**
 * 传服务器前性别格式处理
 */
fun String?.sexToServerData(): String {
    // Display values map to codes the same way; "1" gives "M", and unknown values and null default
    // to "F".
    return when {
        this == "M" || this == "F" -> this
        this == "男" -> "M"
        this == "女" -> "F"
        //服务器返回性别格式化
        this == "1" -> "M"
        else -> "F"
    }
}

@JvmName("isNotNullOrEmptyOf")
fun isNotNullOrEmpty(value: String?): Boolean = value.isNotNullOrEmpty()

@get:JvmName("isNotNullOrEmptyValue")
val String?.isNotNullOrEmpty: Boolean
    get() = isNotNullOrEmpty()

@JvmName("sexOf")
fun String?.getSex(): String = sex

@JvmName("sexOfValue")
fun getSex(value: String?): String = value.sex

@JvmName("boolResultOf")
fun String?.getBoolResult(): Boolean = boolResult
