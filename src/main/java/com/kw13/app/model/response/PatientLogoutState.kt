/*
 * Carries one flag telling whether the patient is logged out.
 */
package com.kw13.app.model.response

data class PatientLogoutState(val is_logout: Boolean)
