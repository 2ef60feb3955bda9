/*
 * Serializable wrapper around one refOldPlatformDoctorId string, compared by value.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class WhetherSignUp(var refOldPlatformDoctorId : String) : Serializable
