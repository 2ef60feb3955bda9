/*
 * Serializable wrapper holding a list of address items from a response.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class GetAddress(var list:List<AddressItemBean>):Serializable
