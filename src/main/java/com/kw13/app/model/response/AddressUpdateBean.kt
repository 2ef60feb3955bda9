/*
 * Carries a single integer id for an address update and implements Serializable.
 */
package com.kw13.app.model.response

import java.io.Serializable

data class AddressUpdateBean(
        var id: Int
) : Serializable
