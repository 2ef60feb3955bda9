/*
 * Serializable pair of a type string and a list of URLs.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class UploadCallBack(var type:String,var urls:List<String>):Serializable
