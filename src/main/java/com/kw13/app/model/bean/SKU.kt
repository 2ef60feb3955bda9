/*
 * Holds a SKU's price, stock and sales figures, and selectCount starts at zero unless given.
 */
package com.kw13.app.model.bean

import java.io.Serializable

data class SKU(
        var id: Int,
        var name: String,
        var price: Int,
        var stock: Int,
        var sales: Int,
        var type: String?,
        var selectCount: Int = 0) : Serializable
