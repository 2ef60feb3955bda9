/*
 * Builds an Intent from key-value pairs by choosing the putExtra overload that matches each
 * value's runtime type. The checks run in order, so a value that fits several types takes the
 * first branch it matches. Object arrays are sorted by their element class instead.
 */
package com.kw13.app.extensions

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * A key repeated later overwrites the earlier extra. Values of unlisted types that are not
 * Serializable are skipped without notice, while arrays with an unsupported element type throw.
 */
fun intentOf(vararg pairs: Pair<String, Any?>): Intent {
    val intent = Intent()
    for ((key, value) in pairs) {
        intent.apply {
            // Bundle is tested before Parcelable because a Bundle is itself Parcelable.
            // Serializable comes last, so a String, which is both, takes the CharSequence branch.
            when (value) {
                // A null value is stored as a null String extra, so the key is still present in
                // the extras.
                null -> putExtra(key, null as String?)
                is Boolean -> putExtra(key, value)
                is Byte -> putExtra(key, value)
                is Char -> putExtra(key, value)
                is Double -> putExtra(key, value)
                is Float -> putExtra(key, value)
                is Int -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is Short -> putExtra(key, value)
                is Bundle -> putExtra(key, value)
                is CharSequence -> putExtra(key, value)
                is Parcelable -> putExtra(key, value)
                is BooleanArray -> putExtra(key, value)
                is ByteArray -> putExtra(key, value)
                is CharArray -> putExtra(key, value)
                is DoubleArray -> putExtra(key, value)
                is FloatArray -> putExtra(key, value)
                is IntArray -> putExtra(key, value)
                is LongArray -> putExtra(key, value)
                is ShortArray -> putExtra(key, value)
                is Array<*> -> {
                    // The array's runtime element class decides the branch, so arrayOf<Any>("a")
                    // has Object elements and throws below even though every element is a String.
                    val componentType = value::class.java.componentType
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            putExtra(key, value as Array<Parcelable>)
                        }
                        // String is tested before CharSequence so that String arrays use the
                        // String[] overload, which getStringArrayExtra can read back.
                        String::class.java.isAssignableFrom(componentType) -> {
                            putExtra(key, value as Array<String>)
                        }
                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            putExtra(key, value as Array<CharSequence>)
                        }
                        // Other Serializable element types, e.g. the Integer[] from arrayOf(1, 2),
                        // are stored whole as one Serializable extra.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            putExtra(key, value as Serializable)
                        }
                        else -> {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                        }
                    }
                }
                is Serializable -> putExtra(key, value)
                else -> {
                    // do nothing
                }
            }
        }
    }
    return intent
}
