/*
 * Binds one DoctorArticle into a row: the title may get a coloured label prefix, the summary gets
 * a bullet, and a row click passes the bound article to the callback.
 */
package com.kw13.app.view.viewholder

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.model.bean.DoctorArticle
import com.kw13.app.util.RoundBackgroundColorSpan
import com.kw13.lib.view.multitype.viewbinder.CommonBaseViewBinder

class ArticleViewBinder(private val onItemClick: ((DoctorArticle) -> Unit)?) : CommonBaseViewBinder<DoctorArticle>(R.layout.item_doctor_article) {
    override fun onBindViewHolder(holder: UniversalRVVH, data: DoctorArticle) {
        // Exclusive takes priority over hot: if both flags are "Y", only the exclusive label and
        // colours are used. Any value other than "Y" counts as unset.
        if ("Y" == data.is_hot() || "Y" == data.is_exclusive()) {
            val labelText: String
            val startColor: Int
            val endColor: Int
            if ("Y" == data.is_exclusive()) {
                labelText = "独家"
                startColor = Color.parseColor("#12926E")
                endColor = Color.parseColor("#79CD8F")
            } else {
                labelText = "热门"
                startColor = Color.parseColor("#F47A39")
                endColor = Color.parseColor("#FFD44A")
            }
            val roundBackgroundColorSpan = RoundBackgroundColorSpan(startColor, endColor)
            val styledText = SpannableString(labelText + "·" + data.title)
            // The span runs from index 0 to labelText.length, so with a two-character label it
            // covers indices 0–1. The "·" separator and the title stay unstyled.
            styledText.setSpan(roundBackgroundColorSpan, 0, labelText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.setText(com.kw13.proxylib.R.id.title_show, styledText)
        } else {
            holder.setText(com.kw13.proxylib.R.id.title_show, "·" + data.title)
        }

        holder.setText(com.kw13.app.appmt.R.id.summary_show, "· " + data.summary)
        // The listener is reset on every bind, so a recycled holder reports the article it now
        // shows. A null callback makes clicks do nothing.
        holder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClick?.invoke(data)
            }
        })
    }
}
