/*
 * Serializable cart body whose sku_list holds goods_sku_id and number pairs.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class RequestShopCartBean(
    var sku_list: List<RequestCartInfoBean>
) : Serializable {

    data class RequestCartInfoBean(
        var goods_sku_id: Int,
        var number: Int
    ) : Serializable

}
