package com.kw13.app.model.bean

/**
 * 本地保存的购物车
 */
data class ShoppingCartSaveBean(
        var data: List<ShoppingCartItemBean>
)
