/*
 * Pairs an integer total with a list of ConsiliaType entries.
 */
package com.kw13.app.model.response

import com.kw13.app.model.ConsiliaType

data class ConsiliaTypeResponse(
        val total: Int,
        val list: List<ConsiliaType>
)
