/*
 * Holds the same three texts as InterrogationDiagnosis, but non-null and ordered diagnosis,
 * symptom, support, which positional arguments must follow.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class InterrogationDiagnossResult (var diagnosis: String,var symptom: String,var support: String): Serializable {
}
