/*
 * One patient entry with an id and a name, where the avatar may be null.
 */
package com.kw13.app.model.response

data class LogoutPatient(val id: Int,
                         val name: String,
                         val avatar: String?
)
