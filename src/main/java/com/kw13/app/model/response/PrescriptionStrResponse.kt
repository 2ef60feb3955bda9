/*
 * Serializable response pairing an id string with a list of text lines.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class PrescriptionStrResponse(val id:String,val info:List<String>):Serializable
