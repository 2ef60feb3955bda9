/*
 * Bundles six mutable, non-null strings into one Java-serializable data class with generated
 * equals and copy.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class AliSummarySubBody(
        var patient_name: String,
        var patient_sex: String,
        var patient_age: String,
        var advice: String,
        var diagnose: String,
        var ctc_id: String
) : Serializable
