/*
 * Holds a mutable, nullable pair of symptom and diagnosis text.
 */
package com.kw13.app.decorators.prescription.online.delegate

data class DiagnosisData(var symptom: String?, var diagnosis: String?)
