package com.kw13.app.model.response

/**
 * 患者是否注销
 */
data class CheckPatientLogoutResponse(
        val has_logout: Boolean
)
