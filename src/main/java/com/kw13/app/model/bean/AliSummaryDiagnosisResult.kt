/*
 * Serializable pair of a diagnosis text and the text supporting it.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class AliSummaryDiagnosisResult(var diagnosis: String, var support: String): Serializable
