/*
 * JSON conversion through the shared Gson from `GsonUtils`; parsing reads the full reified type
 * and returns null for null input.
 */
package com.kw13.app.extensions

import com.zenlenix.utils.GsonUtils
import com.google.gson.reflect.TypeToken

inline fun <reified T>String?.parseJson(): T?{
    if(this == null){
        return null
    }
    // The anonymous `TypeToken` subclass keeps generic arguments such as `List<Province>`, so
    // elements are parsed as that type and not as maps.
    val token = object : TypeToken<T>(){}
    val type = token.type
    return GsonUtils.getGson().fromJson(this, type) as T
}

fun Any.toJson(): String{
    return GsonUtils.getGson().toJson(this)
}

@JvmName("toJsonOf")
fun toJson(obj: Any): String = obj.toJson()
