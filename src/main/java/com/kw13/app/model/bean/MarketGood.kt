/*
 * Models a goods response and its items, and checks and converts a chosen SKU for the shopping
 * cart. canAdd refuses goods in the Storage state or a SKU whose selectCount has reached its
 * stock, showing a toast. toShoppingCartItem copies item and SKU fields into a
 * ShoppingCartItemBean, taking the SKU's selectCount as the quantity.
 */
package com.kw13.app.model.bean

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import java.io.Serializable

data class MarketGood(
    var list: List<Good>?,
    var goods: Good?
) : Serializable {
    data class Good(
        var id: Int,
        var title: String,
        var sub_title: String,
        var price: Int,
        var total_stock: Int,
        var total_sales: Int,
        var cover_image: String,
        var image_list: List<String>?,
        var description: String?,


        /**
         *商品状态
         *Storage:下架
         */
        var state: String?,
        var sku_count: Int,
        var sku_list: List<SKU>,
        var express_name: String?
    ) : Serializable {
        /**
         * Declared in the body, so equals, hashCode, toString and copy of this data class ignore
         * it.
         */
        var selectCount: Int = 0

        /**
         * The default reads sku_list[0], so sku_list must be non-empty when skuId is omitted.
         */
        fun canAdd(skuId: Int = sku_list[0].id): Boolean {
            val error = when {
                "Storage" == state -> "商品已下架"
                else -> {
                    val sku = sku_list.firstOrNull { it.id == skuId }
                    // An unmatched skuId gives no error. With stock 5, selectCount 4 passes and
                    // selectCount 5 is refused.
                    if (sku != null && sku.selectCount >= sku.stock) "超过当前库存数量" else ""
                }
            }
            if (CheckUtils.isAvailable(error)) {
                ToastUtils.show(error)
                return false
            }
            return true
        }

        fun toShoppingCartItem(skuId: Int): ShoppingCartItemBean? {
            val nameName = title
            val subTitle = sub_title
            val iconURL = cover_image
            val sku = sku_list.firstOrNull { it.id == skuId }
            if (sku != null) {
                val specificationName = sku.name
                val unitPrice = sku.price
                val buyQuantity = sku.selectCount
                val skuId = sku.id
                val stock: Int = sku.stock
                // check is true only when sku_count is exactly 1.
                val canCount = sku_count == 1
                return ShoppingCartItemBean(
                    id = skuId,
                    bl_image = iconURL,
                    bl_title = nameName,
                    bl_subtitle = subTitle,
                    asp_name = specificationName,
                    asp_wirte = unitPrice,
                    asp_stock = stock,
                    bl_state = "OnSale",
                    check = canCount,
                    buyQuantity = buyQuantity,
                )
            }
            // Reached only when no SKU has the given skuId.
            return null
        }
    }
}
