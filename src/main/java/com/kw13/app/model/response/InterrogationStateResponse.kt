/*
 * Holds an interrogation status number and a doctor id, Serializable for object streams.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class InterrogationStateResponse(
    var status: Int,
    var doctorId: Int
) : Serializable
