/*
 * One cart SKU. The constructor takes parameters named differently from the properties it fills,
 * for example asp_wirte becomes item_price and buyQuantity becomes num. It is Serializable, so a
 * cart can be stored or passed whole.
 */
package com.kw13.app.model.bean

import java.io.Serializable

/**
 * 购物车中的商品(一个SKU)
 */
class ShoppingCartItemBean(
        id: Int,
        bl_image: String?,
        bl_title: String?,
        bl_subtitle: String?,
        asp_name: String?,
        asp_wirte: Int,
        asp_stock: Int,
        bl_state: String?,
        bl_state_text: String? = null,
        buyQuantity: Int,
        isDefaultSku: Boolean = false,
        check: Boolean = false
) : Serializable {
    var skuId: Int = id
    var img: String? = bl_image
    var name: String? = bl_title
    var desc: String? = bl_subtitle
    var skuName: String? = asp_name
    /**
     * subPrice multiplies item_price by num: 1500 × 3 gives 4500. Int arithmetic wraps around past
     * Int.MAX_VALUE.
     */
    var item_price: Int = asp_wirte
    var stock: Int = asp_stock
    /**
     * canAdd needs state to be exactly "OnSale": null or any other state gives false. It also
     * needs num below stock, so num 4 with stock 5 gives true and num 5 with stock 5 gives false.
     */
    var state: String? = bl_state
    var state_text: String? = bl_state_text
    var num: Int = buyQuantity
    var isDefaultSku: Boolean = isDefaultSku
    var check: Boolean = check

    /**
     * 小计: 单价 × 数量
     */
    val subPrice: Int
        get() = item_price * num

    /**
     * 在售且未超过库存时可再加一件
     */
    fun canAdd(): Boolean = "OnSale" == state && num < stock
}
