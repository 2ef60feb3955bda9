/*
 * Carries a market order submission: cart items reduced to sku id and quantity, plus delivery
 * fields copied from one chosen address, all serializable.
 */
package com.kw13.app.model.request

import com.kw13.app.model.bean.ShoppingCartItemBean
import com.kw13.app.model.response.AddressItemBean

import java.io.Serializable

data class CommitMarketOrder(var goods: MutableList<RequestMarketOrderDetail.RequestMarketCartInfoBean>,//商品列表
                  var province_id:Int,//省
                  var city_id:Int,//市
                  var zone_id:Int,//区
                  var consignee:String,//收货人
                  var address:String,//地址
                  var phone:String,//手机号
                  var address_id:Int  ):
        Serializable {

    companion object {
        /**
         * Builds the order from a cart and an address; the address name becomes consignee and its
         * id becomes address_id, and an empty cart gives an empty goods list.
         */
        fun build(address: AddressItemBean, good: MutableList<ShoppingCartItemBean>):CommitMarketOrder{

        var listTemp: MutableList<RequestMarketOrderDetail.RequestMarketCartInfoBean> = ArrayList()
        good.forEach {
            // Only skuId and num are kept per item; two cart rows with the same skuId stay two
            // entries.
            listTemp.add(RequestMarketOrderDetail.RequestMarketCartInfoBean(it.skuId, it.num ))
        }
         return CommitMarketOrder(listTemp, address.province_id, address.city_id, address.zone_id,
                address.name, address.address, address.phone, address.id)
    }
    }
}
