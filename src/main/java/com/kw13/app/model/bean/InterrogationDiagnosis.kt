/*
 * Holds symptom, diagnosis and support text; all three can be null and reassigned.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class InterrogationDiagnosis(var symptom: String?, var diagnosis: String?, var support: String?) :
    Serializable {
}
