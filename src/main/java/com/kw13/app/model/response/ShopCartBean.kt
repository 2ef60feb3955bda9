/*
 * Holds a cart response as a serializable list of goods. Each good can be flattened into a cart
 * item for display.
 */
package com.kw13.app.model.response

import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.SKU
import com.kw13.app.model.bean.ShoppingCartItemBean

import java.io.Serializable

data class ShopCartBean(var list: List<CartGood>) : Serializable {
    data class CartGood(var id: Int,
                        var title: String,
                        var sub_title: String?,
                        var cover_image: String,//商品封面
                        var sku: SKU,//商品SKU
                        var number: Int,//总数量
                        var cart_state: String,//商品状态
                        var cart_state_text: String? = null) : Serializable {//商品状态描述

        /**
         * Takes the SKU's id, name, price and stock together with the good's own fields. A null
         * sub_title goes through safeValue. The last flag is true only when the SKU type equals
         * "Default" exactly, with matching case.
         */
        fun toShoppingCartItem() = ShoppingCartItemBean(sku.id,//skuId
                cover_image,//图片url
                title,//商品名称
                sub_title.safeValue(),
                sku.name,//skuName
                sku.price,//价格
                sku.stock,//库存
                cart_state,//商品状态
                cart_state_text,//商品状态描述
                number,//数量
                "Default" == sku.type)
    }
}
