/*
 * Null-tolerant helpers that return a fallback instead of failing: numbers fall back to 0 or a
 * given default, strings to "", and lists to an empty list. The extension forms hold the logic.
 * The top-level @JvmName twins only forward to them, so Java callers get distinct static names.
 */
package com.kw13.app.extensions

import android.widget.TextView

fun Int?.safeValue(): Int {
    return this ?: 0
}

fun Int?.safe(): Int{
    return this ?: 0
}

fun String?.safe(): String{
    return this ?: ""
}

/**
 * Both a null receiver (through !!) and a bad format land in the catch, so "12" gives 12, while
 * "1.5" or null gives defaultValue.
 */
fun String?.safeToInt(defaultValue: Int = 0): Int{
    var result = defaultValue
    try {
        result = this!!.toInt()
    }catch (e: Exception){

    }
    return result
}

fun String?.safeToFloat(defaultValue: Float = 0f): Float{
    var result = defaultValue
    try {
        result = this!!.toFloat()
    }catch (e: Exception){

    }
    return result
}

fun String?.safeToDouble(): Double{
    return safeToDouble(0.0)
}

fun String?.safeToDouble(defaultValue: Double): Double{
    var result = defaultValue
    try {
        result = this!!.toDouble()
    }catch (e: Exception){

    }
    return result
}


/**
 * Slices only when both indices fit within the size, so a list of size 3 with (1, 5) comes back
 * whole; fromIndex must still not exceed toIndex.
 */
fun <T> List<T>.safeSubList(fromIndex: Int, toIndex: Int) : List<T>{
    if (this.size >= fromIndex && this.size >= toIndex){
        return this.subList(fromIndex, toIndex)
    }else{
        return this
    }
}


fun safeExecute(block: () -> Unit){
    try {
        block()
    }catch (e: Exception){

    }
}


fun <T> safe(list: List<T>?): List<T>{
    return list ?: ArrayList<T>()
}


inline fun <T, R> safeCast(t: T?): R?{
    return t as R
}

/**
 * safe("(", "abc", ")") gives "(abc)"; null or empty content gives defaultValue, with no prefix or
 * postfix.
 */
fun safe(prefix: String = "", content: String?, postfix: String = "", defaultValue: String = ""): String{
    if (!content.isNullOrEmpty()) {
        return prefix + content + postfix
    }
    return defaultValue
}

/**
 * 获取第一个不为null的值
 */
fun <T> firstNonNull(vararg values: T): T?{
    for (value in values) {
        if (value != null){
            return value
        }
    }
    return null
}

/**
 * The lambdas run in order and evaluation stops at the first non-null result, so later lambdas are
 * never called.
 */
fun <T: Any> fistNonNull(vararg exps: () -> T?): T?{
    for (exp in exps) {
        val value = exp()
        if (value != null){
            return value
        }
    }
    return null
}
/**
 * The comparison is case-sensitive, so "y" gives false.
 */
fun String?.isY(): Boolean{
    return "Y" == this
}

fun TextView?.safeValue(): String{
    return this?.text?.toString().safeValue()
}

fun String?.safeValue(defaultValue: String = ""): String{
     return this ?: defaultValue
}

/**
 * This function and the extension would compile to the same static signature, so it needs its own
 * JVM name.
 */
@JvmName("safeValueOf")
fun safeValue(value: String?, defaultValue: String = ""): String = value.safeValue(defaultValue)

@JvmName("safeValueOf")
fun safeValue(value: Int?): Int = value.safeValue()

@JvmName("safeOf")
fun safe(value: String?): String = value.safe()

@JvmName("safeOf")
fun safe(value: Int?): Int = value.safe()

@JvmName("isYOf")
fun isY(value: String?): Boolean = value.isY()

@get:JvmName("isYValue")
val String?.isY: Boolean
    get() = isY()

@JvmName("safeToIntOf")
fun safeToInt(value: String?, defaultValue: Int = 0): Int = value.safeToInt(defaultValue)

@JvmName("safeToDoubleOf")
fun safeToDouble(value: String?): Double = value.safeToDouble()

/**
 * Null, or a value of another type, gives null.
 */
@JvmName("safeCastTo")
inline fun <reified T> Any?.safeCast(): T? = this as? T
