/*
 * Converts between URI and string collections. The array-based versions return null for both null
 * and empty input and otherwise call toString on each element in order. The list-based versions
 * rely on the toSafeString and toSafeUri extensions.
 */
package com.kw13.app.util

import android.net.Uri
import com.kw13.app.extensions.toSafeString
import com.kw13.app.extensions.toSafeUri

object TransformUtils {

    fun listUriToString(list: List<Uri>?): List<String>? {
        return list.toSafeString()
    }

    fun listStringToUri(list: List<String>?): List<Uri>? {
        return list.toSafeUri()
    }


    fun listUriToString(list: Array<Uri>?): List<String>? {
        return list?.let {
            // The return inside let exits the function itself: an empty array gives null, and a
            // one-element array gives a one-element list.
            return if (list.isEmpty()) {
                null
            } else {
                list.map { it.toString() }.toList()
            }
        }
    }


    fun arrayUriToString(list: List<Uri>?): Array<String>? {
        // Null from the list conversion stays null rather than becoming an empty array.
        return listUriToString(list)?.toTypedArray()
    }

    fun arrayUriToString(list: Array<Uri>?): Array<String>? {
        return list?.let {
            return if (list.isEmpty()) {
                null
            } else {
                list.map { it.toString() }.toList().toTypedArray()
            }
        }
    }


}
