package com.kw13.app.decorators.market

import android.content.Context
import android.widget.ImageView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.model.bean.MarketGood

/**
 * The goods of the market list. A row opens the good's detail; its add button puts a good with one
 * SKU straight into the cart and lets the user pick the SKU of a good with several.
 */
class MarketGoodAdapter(private val decorator: MarketDecorator, context: Context, layoutId: Int) :
        UniversalRVAdapter<MarketGood.Good>(context, layoutId) {

    override fun onBindViewHolder(holder: UniversalRVVH, item: MarketGood.Good, position: Int) {
        holder.getView<ImageView>(R.id.iv_img).loadImg(item.cover_image)
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_desc, item.sub_title)
        holder.setText(R.id.tv_price, item.price.toString())
        holder.setOnClickListener {
            MarketItemDetailDecorator.start(decorator.activity, item)
        }
        holder.setOnClickListener(R.id.tv_add) {
            when {
                item.sku_list.isEmpty() -> Unit
                item.sku_list.size == 1 -> if (item.canAdd()) {
                    ShoppingCartDataUtil.updateShoppingCard(item, true, item.sku_list[0].id)
                }
                // The dialog gets a copy, as on the detail screen; the add check runs on the row's good.
                else -> decorator.attrSelectDialog.show(decorator.activity.supportFragmentManager,
                        ObjectUtils.deepClone(item) as MarketGood.Good) { skuId, addAction ->
                    if (!addAction) {
                        ShoppingCartDataUtil.updateShoppingCard(item, false, skuId)
                    } else if (item.canAdd(skuId)) {
                        ShoppingCartDataUtil.updateShoppingCard(item, true, skuId)
                    }
                }
            }
        }
    }
}
