/*
 * Holds one flag, is_have_pr, telling whether history prescriptions exist.
 */
package com.kw13.app.model.bean

data class IsHasHistoryPrescriptionBean (var is_have_pr:Boolean)
