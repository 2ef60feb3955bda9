/*
 * Builds the prescription price rows for PriceItemDelegate from the PrescribeConfig passed under
 * "bean". Each row is a triple of an Int, a price converted by getDestPrice, and a suffix label.
 */
package com.kw13.app.decorators.studio

import com.kw13.app.model.response.StudioConfig
import com.kw13.lib.base.BaseDecorator
import kotlin.Triple

/**
 * 开方费用设置
 */
class PrescribePriceItemDelegate(decorator: BaseDecorator) : PriceItemDelegate(decorator) {
    override fun getPriceList(decorator: BaseDecorator): List<Triple<Int, String, String>> {
        return mutableListOf<Triple<Int, String, String>>().apply {
            // If no "bean" parcelable is present, the list stays empty and no rows appear.
            decorator.bundleArgs.getParcelable<StudioConfig.PrescribeConfig>("bean")?.let {
                // Rows are added in a fixed order. The onlinePrice row is labelled as hidden from
                // patients, the diagnose_price row as visible, and secretePrice has no label.
                add(
                    Triple(
                        4, getDestPrice(it.onlinePrice),
                        "(患者不可见)"
                    )
                )
                add(
                    Triple(
                        5, getDestPrice(it.diagnose_price),
                        "(患者可见)"
                    )
                )
                add(Triple(6, getDestPrice(it.secretePrice), ""))
            }
        }
    }

}
