/*
 * Immutable options bundle; every field defaults to false or empty.
 */
package com.kw13.app.decorators.prescription.online.delegate

data class ConfigParam(
    val keepSecrete: Boolean = false,
    val emergency: Boolean = false,
    val savePt: Boolean = false,
    val ptName: String = ""
)
