/*
 * Carries one non-null string parameter as a Serializable value object.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class AliAuthParam(val param: String): Serializable
