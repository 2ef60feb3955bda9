/*
 * Carries a key, a position and the insert items for that position.
 */
package com.kw13.app.model

data class ConsiliaInnerAdapterEven(
        val key: String, val position: Int, val value: MutableList<ConsiliaAdapterInsertItem>
)
