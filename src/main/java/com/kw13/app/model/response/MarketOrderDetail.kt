/*
 * Holds a market order's details: its goods, user, silver bean count and total price, express name
 * and an optional delivery address. It implements Serializable so the whole order can pass as one
 * object. Each Good can turn itself into a shopping cart item.
 */
package com.kw13.app.model.response

import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.ShoppingCartItemBean
import java.io.Serializable

data class MarketOrderDetail(
        var goods: MutableList<Good>,
        var user_id: Int,
        var silver_bean: Int,
        var total_price: Int,
        var express_name: String,
        var user_address: AddressItemBean?): Serializable {
    data class Good(
            var id: Int,
            var goods_id: Int,
            var price: Int,
            var stock: Int,
            var state: String,
            var title: String,
            var sub_title: String,
            var name: String,
            var cover_image: String,
            var number: Int,
            var state_text: String,
            var type: String)  :Serializable{

        fun toShoppingCartItem(): ShoppingCartItemBean? {
            // Passes sub_title through safeValue. The last argument is true only when type equals
            // "Default" exactly and case-sensitively, so "default" gives false.
            return ShoppingCartItemBean(id, cover_image, title,
                    safeValue(sub_title), name,
                    price, stock, state, state_text,
                    number, "Default" == type)
        }
    }

}
