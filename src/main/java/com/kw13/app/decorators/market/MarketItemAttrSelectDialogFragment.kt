/*
 * Builds an SKU picker for one good and reports each add or remove through a callback. show stores
 * the good, selects its first SKU, keeps the callback and shows the fragment under a fixed tag.
 * onSafeViewCreated adds one text view per SKU in list order and wires the plus and minus buttons.
 * Those buttons change selectCount on the selected SKU object itself, call the callback, and
 * redraw through refresh. refresh matches the SKU row's children to sku_list by index, so the two
 * must stay in the same order.
 */
package com.kw13.app.decorators.market

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.model.bean.MarketGood
import com.kw13.app.model.bean.SKU
import com.kw13.lib.base.BaseDialogFragment

/**
 * Lets the user pick one SKU of a good and add it to or take it from the cart. The callback gets the
 * SKU id and true for add, false for remove; the caller does the cart change. The counts shown are
 * kept on the good passed in.
 */
class MarketItemAttrSelectDialogFragment : BaseDialogFragment() {

    /**
     * Set only by show; if the view is built while it is null, onSafeViewCreated returns before
     * binding anything.
     */
    private var good: MarketGood.Good? = null
    private var selected: SKU? = null
    private var callback: ((Int, Boolean) -> Unit)? = null

    override fun getContentViewLayoutResId() = R.layout.dialog_market_attr_select

    fun show(manager: FragmentManager, good: MarketGood.Good, callback: (skuId: Int, addAction: Boolean) -> Unit) {
        this.good = good
        // null for a good with no SKUs; plus and minus then do nothing, and refresh shows the
        // good's price and a count of 0.
        this.selected = good.sku_list.firstOrNull()
        this.callback = callback
        show(manager, "MarketItemAttrSelectDialogFragment")
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        val good = good ?: return
        view.findViewById<ImageView>(R.id.iv_img).loadImg(good.cover_image)
        view.findViewById<TextView>(R.id.tv_name).text = good.title
        val skuHolder = view.findViewById<LinearLayout>(R.id.lly_sku)
        // Emptied first so that a rebuilt view does not stack a second set of SKU rows.
        skuHolder.removeAllViews()
        good.sku_list.forEach { sku ->
            skuHolder.addView(TextView(view.context).apply {
                text = sku.name
                // The selected state gets the theme colour and every other state gets black;
                // refresh sets isSelected, so the colour follows the choice.
                setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                        intArrayOf(ContextCompat.getColor(context, R.color.theme), ContextCompat.getColor(context, R.color.text_black))))
                setOnClickListener {
                    selected = sku
                    refresh(view)
                }
            })
        }
        view.findViewById<TextView>(R.id.tv_plus).setOnClickListener {
            selected?.let { sku ->
                if (good.canAdd(sku.id)) {
                    sku.selectCount++
                    callback?.invoke(sku.id, true)
                    refresh(view)
                }
            }
        }
        view.findViewById<TextView>(R.id.tv_minus).setOnClickListener {
            selected?.let { sku ->
                if (sku.selectCount > 0) {
                    sku.selectCount--
                    callback?.invoke(sku.id, false)
                    refresh(view)
                }
            }
        }
        refresh(view)
    }

    private fun refresh(view: View) {
        val skuHolder = view.findViewById<LinearLayout>(R.id.lly_sku)
        good?.sku_list?.forEachIndexed { index, sku ->
            skuHolder.getChildAt(index)?.isSelected = sku === selected
        }
        // The price follows the selected SKU and falls back to the good's price when none is
        // selected.
        view.findViewById<TextView>(R.id.tv_price).text = (selected?.price ?: good?.price).toString()
        view.findViewById<TextView>(R.id.tv_count).text = (selected?.selectCount ?: 0).toString()
    }
}
