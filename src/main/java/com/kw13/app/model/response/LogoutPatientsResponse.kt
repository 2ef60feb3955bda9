/*
 * Wraps a patient list, a tips string and a total that is never checked against the list's size.
 */
package com.kw13.app.model.response

data class LogoutPatientsResponse(val total: Int, val list: List<LogoutPatient>, val tips: String)
