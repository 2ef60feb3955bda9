/*
 * Holds a patient group's id, name and total as a Serializable value.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class PatientGroup(
        val id: Int,
        val name: String,
        val total: Int
): Serializable
