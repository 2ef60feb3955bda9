/*
 * Null-tolerant collection helpers: emptiness checks, removal in place, an order-independent
 * comparison of two lists, and conversions between Uri and String lists. Several members treat
 * null and empty alike. JvmName wrappers expose them to Java.
 */
package com.kw13.app.extensions

import android.net.Uri
import java.util.ArrayList

/**
 * True only for a non-null collection with at least one element.
 */
fun <E> Collection<E>?.isNotNullOrEmpty(): Boolean = !(this == null || this.isEmpty())
/**
 * Removes through the iterator so elements can be dropped during the walk, and returns the same
 * collection for chaining.
 */
fun <E> MutableCollection<E>.removeElementIf(predicate: (element: E) -> Boolean): MutableCollection<E> {
    val iterator = iterator()
    while (iterator.hasNext()) {
        if (predicate(iterator.next())) {
            iterator.remove()
        }
    }
    return this
}

/**
 * 比较两个列表中的元素是否完全相同，使用equals判断是否相等，除非传入额外的Comparator
 * @param T 列表中元素的类型
 * @param another 比较另一个List
 * @param comparator 指定元素之间如何比较，默认为null即使用equals，当不为null时，相当于a==b => 0 == comparator.compare(a, b)
 * @return 当前List是否与另一个List相同
 */
fun <T> List<T>?.compareElementsTo(another: List<T>?, comparator: Comparator<T>? = null): Boolean {
    if (this.isNotNullOrEmpty() != another.isNotNullOrEmpty()) {
        return false
    }
    // Both lists are null or empty at this point, so null compared with emptyList() gives true.
    if (!this.isNotNullOrEmpty()) {
        return true
    }
    if (this!!.size != another!!.size) {
        return false
    }
    // Matches are removed from a copy so each element of another pairs with at most one element of
    // this. Order is ignored: [1,2] vs [2,1] is true. But [1,1,2] vs [1,2,2] is false, because the
    // second 1 finds no partner left in [2,2].
    val mutableList = another.toMutableList()
    this.forEach { element: T ->
        val iter = mutableList.listIterator()
        var found = false
        while (iter.hasNext()) {
            val other = iter.next()
            // With a comparator, two elements count as equal when compare returns 0; otherwise ==
            // is used, which calls equals and handles null elements.
            if (when (comparator != null) {
                        true -> 0 == comparator.compare(element, other)
                        else -> element == other
                    }) {
                iter.remove()
                found = true
                break
            }
        }
        if (!found) {
            return false
        }
    }
    return true
}

/**
 * Null or empty input gives null, not an empty list; each Uri becomes its toString() form.
 */
fun List<Uri>?.toSafeString(): List<String>? =
        if (this?.isNotNullOrEmpty() == true) ArrayList<String>().apply { this@toSafeString?.forEach { add(it.toString()) } } else null

/**
 * Each string goes through Uri.parse; null or empty input gives null.
 */
fun List<String>?.toSafeUri(): List<Uri>? =
        if (this?.isNotNullOrEmpty() == true) ArrayList<Uri>().apply { this@toSafeUri?.forEach { add(Uri.parse(it)) } } else null

/**
 * Null counts as an empty list.
 */
fun <T> List<T>?.safe(): List<T> = this ?: emptyList()

@JvmName("isNotNullOrEmptyOf")
fun <E> isNotNullOrEmpty(value: Collection<E>?): Boolean = value.isNotNullOrEmpty()

/**
 * The getter gets its own JVM name because its default name, isNotNullOrEmpty(Collection), would
 * clash with the static wrapper above.
 */
@get:JvmName("isNotNullOrEmptyValue")
val <E> Collection<E>?.isNotNullOrEmpty: Boolean
    get() = isNotNullOrEmpty()
