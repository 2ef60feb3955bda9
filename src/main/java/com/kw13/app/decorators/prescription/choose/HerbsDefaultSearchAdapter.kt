/*
 * Binds one search result row for either a HerbsBean or a THSearchBean.THBaseItem; any other type
 * shows a blank row. The name is highlighted wherever searchKey occurs, one alias that matches the
 * key is shown, the price appears only for herbs, and a tap passes the item to addHerbListener.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.appmt.R
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.response.THSearchBean

class HerbsDefaultSearchAdapter(context: Context) : BaseHerbsSearchAdapter<Any>(context) {
    override fun onBindViewHolder(holder: UniversalRVVH?, b: Any?, position: Int) {

        if (holder == null || b == null) {
            return
        }


        val name: String?
        val price: String?
        val aliasFormat: String?

        if (b is HerbsBean) {
            name = b.name
            price = b.roundPrice
            aliasFormat = b.alias_format
        } else if (b is THSearchBean.THBaseItem) {
            name = b.name
            // Template items carry no price, so their price view is hidden, and their alias field
            // is read as the alias format.
            price = null
            aliasFormat = b.alias
        } else {
            name = null
            price = null
            aliasFormat = null
        }

        val spannableStr = SpannableString(safeValue(name))
        if (CheckUtils.isAvailable(searchKey)) {
            val key = searchKey!!
            // This search is case-sensitive, unlike the alias match below. Each next search starts
            // after the end of the previous match, so matches never overlap: "aa" in "aaa" is
            // highlighted once, at index 0.
            var lastIndex = safeValue(name).indexOf(key)
            while (lastIndex != -1) {
                val colorSpan = ForegroundColorSpan(Color.parseColor("#12926E"))
                spannableStr.setSpan(colorSpan, lastIndex, lastIndex + key.length!!,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                lastIndex = safeValue(name).indexOf(key, lastIndex + key.length)
            }
        }

        holder.setText(R.id.tv_herb_name, spannableStr)

        val stringBuffer = StringBuffer()

        if (CheckUtils.isAvailable(searchKey)) {
            if (CheckUtils.isAvailable(searchKey)) {
                var aliasList = safeValue(aliasFormat).split(",")
                // An exact case-insensitive match on a "|" part is preferred, and a contains match
                // is the fallback. The text shown is the last "|" part of the matched entry, so
                // "x|y,key|z" with key "KEY" shows "z".
                val aliasText = aliasList.firstOrNull { it.split("|").any { it.toUpperCase() == safeValue(searchKey).toUpperCase() } }?.split("|")?.last()
                aliasList = safeValue(aliasFormat).split(",")
                val aliasListText = aliasList.firstOrNull { it.split("|").any { it.contains(safeValue(searchKey), ignoreCase = true) } }?.split("|")?.last()
                if (isNotNullOrEmpty(aliasText))
                    stringBuffer.append(aliasText)
                else if (isNotNullOrEmpty(aliasListText))
                    stringBuffer.append(aliasListText)

            }
        }
        // The alias view is hidden when no entry matched or no key is set.
        holder.setVisible(com.kw13.app.R.id.tv_herb_alis, CheckUtils.isAvailable(stringBuffer.toString()))
        holder.setText(com.kw13.app.R.id.tv_herb_alis, stringBuffer.toString())
        holder.setVisible(com.kw13.app.R.id.tv_herb_price, CheckUtils.isAvailable(price))
        // The price parses as "0" when missing; its text is set even when the view is hidden.
        holder.setText(com.kw13.app.R.id.tv_herb_price, formatNoZero(safeValue(price, "0").toFloat()) + "元")
        holder.setOnClickListener(View.OnClickListener { addHerbListener?.invoke(b) })
    }
}
