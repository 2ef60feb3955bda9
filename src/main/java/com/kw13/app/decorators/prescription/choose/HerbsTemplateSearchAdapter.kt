/*
 * Renders one herb search result row: every occurrence of the search key in the herb name is
 * coloured green, and one alias from the item's alias_format is chosen and shown under the name.
 * The key and the add-herb callback are used here but not declared here; a tap on the row passes
 * the item to that callback.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.appmt.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.HerbsBean
import java.util.Locale

class HerbsTemplateSearchAdapter(context: Context) : BaseHerbsSearchAdapter<HerbsBean?>(context) {
    override fun onBindViewHolder(holder: UniversalRVVH?, item: HerbsBean?, position: Int) {
        if (holder != null && item != null) {
            val title: String = safeValue(item.name)
            val spannableTitle = SpannableString(title)
            searchKey?.let {
                if (CheckUtils.isAvailable(it)) {
                    // Name matching is case-sensitive, unlike the alias matching below. Each next
                    // search starts after the previous match, so overlapping matches are not
                    // coloured: key "aa" in "aaa" colours only 0..2.
                    var startIndex = title.indexOf(it)
                    while (startIndex != -1) {
                        val color = ForegroundColorSpan(Color.parseColor("#12926E"))
                        spannableTitle.setSpan(
                            color,
                            startIndex,
                            startIndex + it.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        startIndex = title.indexOf(it, startIndex + it.length)
                    }
                }
            }

            holder.setText(R.id.tv_herb_name, spannableTitle)
            val alisBuilder = StringBuffer()
            // alias_format is read as comma-separated entries, each split by "|", and the last
            // part of the chosen entry is what is shown. For "x|ab|AB,y|b" and key "b", no part
            // equals "b" ignoring case in the first entry, so the exact search finds "y|b" and
            // shows "b".
            val alisStr: String? = item.alias_format
            searchKey?.let {
                if (alisStr != null && CheckUtils.isAvailable(it)) {
                    // An alias equal to the key wins over one that only contains it
                    val exactAlis = alisStr.split(",").firstOrNull { alias ->
                        alias.split("|").any { match ->
                            match.uppercase(Locale.getDefault()) ==
                                safeValue(it).uppercase(Locale.getDefault())
                        }
                    }?.split("|")?.last()
                    // Fallback: the first entry with any part containing the key, ignoring case.
                    // With key "a" and the data above, this picks "x|ab|AB" and shows "AB".
                    val fuzzyAlis = alisStr.split(",").firstOrNull { alias ->
                        alias.split("|").any { match ->
                            match.contains(it, true)
                        }
                    }?.split("|")?.last()
                    if (isNotNullOrEmpty(exactAlis)) {
                        alisBuilder.append(exactAlis)
                    } else if (isNotNullOrEmpty(fuzzyAlis)) {
                        alisBuilder.append(fuzzyAlis)
                    }
                }
            }
            // With no key, no alias_format or no match, the builder stays empty. Visibility then
            // follows CheckUtils.isAvailable on that empty string.
            holder.setVisible(com.kw13.app.R.id.tv_herb_alis, CheckUtils.isAvailable(alisBuilder.toString()))
            holder.setText(
                com.kw13.app.R.id.tv_herb_alis,
                "$alisBuilder"
            )
            holder.setOnClickListener {
                addHerbListener?.invoke(item)
            }
        }
    }
}
