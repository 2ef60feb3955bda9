/*
 * Request body with a single name; equality compares that name.
 */
package com.kw13.app.model.request

data class UpdateConsiliaTypeRequest(val name: String)
