/*
 * Serializable patient summary whose id, name, age and sex are non-null strings.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class AliSummaryPatientInfo(var id: String, var name: String, var age: String, var sex: String) : Serializable
