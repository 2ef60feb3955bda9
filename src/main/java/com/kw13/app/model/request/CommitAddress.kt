/*
 * Holds a name, phone and address plus three region ids, all as non-null mutable strings.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class CommitAddress(
        var name: String,
        var phone: String,
        var address: String,
        var province_id: String,
        var city_id: String,
        var zone_id: String
) : Serializable
