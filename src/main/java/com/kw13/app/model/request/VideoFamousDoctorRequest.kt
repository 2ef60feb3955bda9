/*
 * Serializable holder of refAccout, refDoctor, isAppoint and sysId, compared by value.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class VideoFamousDoctorRequest(var refAccout:String,var refDoctor:Int ,var isAppoint:Boolean,var sysId: Int ) :Serializable
