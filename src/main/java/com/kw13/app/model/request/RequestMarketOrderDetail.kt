/*
 * Serializable order-detail body listing goods, each a nested sku_id and number pair that is
 * itself Serializable.
 */
package com.kw13.app.model.request

import java.io.Serializable

data class RequestMarketOrderDetail(
    var goods: List<RequestMarketCartInfoBean>
) : Serializable {
    data class RequestMarketCartInfoBean(
        var sku_id: Int,
        var number: Int
    ) : Serializable
}
