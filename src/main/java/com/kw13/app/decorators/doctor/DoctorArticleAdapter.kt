/*
 * Shows a list of DoctorArticle items and wraps them in a header row at position 0 and a footer
 * row at the last position, but only when the list is not empty. getItemCount adds the two extra
 * rows, getItemViewType maps each position to a header, footer or item type, and getView inflates
 * the layout for that type. onBindViewHolder fills in item rows only, stepping the position back
 * by one to reach the data, and sends clicks to the onItemClick callback.
 */
package com.kw13.app.decorators.doctor

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.DoctorArticle
import com.kw13.app.util.RoundBackgroundColorSpan
import com.kw13.app.view.weight.BaseRecyclerAdapter

class DoctorArticleAdapter : BaseRecyclerAdapter<DoctorArticle>() {
    override fun getItemCount(): Int {
        val realCount = super.getItemCount()
        // a header and a footer wrap the items when there are any
        return if (realCount > 0) {
            realCount + 2
        } else realCount
    }

    /**
     * getView and onBindViewHolder both switch on these three values, so they must stay distinct.
     */
    var headerType = 0
    private val footerType = 1
    private val itemType = 2
    /**
     * Position 0 is tested first. itemCount is either 0 or at least 3, so the header and footer
     * never collide. With 5 rows, position 0 is the header, 4 is the footer and 1 to 3 are items.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> headerType
            itemCount - 1 -> footerType
            else -> itemType
        }
    }
    var onItemClick: ((DoctorArticle) -> Unit)? = null
    override fun getView(parent: ViewGroup, viewType: Int): View {
        return when(viewType) {
            itemType -> {
                LayoutInflater.from(parent.context).inflate(R.layout.item_doctor_article, parent, false)
            }
            headerType -> {
                LayoutInflater.from(parent.context).inflate(R.layout.layout_category_article_header, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context).inflate(R.layout.layout_category_article_footer, parent, false)

            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Header and footer rows show fixed layouts, so nothing is bound for them.
        when(getItemViewType(position)) {
            itemType -> {
                // The header takes position 0, so row 1 maps to data index 0.
                val article = getItem(position - 1)
                val itemView = holder.itemView
                val spannerString: SpannableString
                var tagStr = ""
                if ("Y" == article.is_hot || "Y" == article.is_exclusive) {
                    var bgStart = ""
                    var bgEnd = ""
                    // When both flags are "Y", the exclusive tag and colours win over hot.
                    if ("Y" == article.is_exclusive) {
                        tagStr = "独家"
                        bgStart = "#12926E"
                        bgEnd = "#79CD8F"
                    } else {
                        tagStr = "热门"
                        bgStart = "#F47A39"
                        bgEnd = "#FFD44A"
                    }
                    val colorSpan = RoundBackgroundColorSpan(Color.parseColor(bgStart),
                            Color.parseColor(bgEnd))
                    spannerString = SpannableString("$tagStr·${article.title}")
                    // The span covers only the tag characters, not the "·" separator. A
                    // two-character tag is spanned from 0 to 2.
                    spannerString.setSpan(colorSpan, 0, tagStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    itemView.findViewById<TextView>(R.id.title_show).text = spannerString
                } else {
                    // Untagged titles still get the same "·" prefix, so titles line up.
                    itemView.findViewById<TextView>(R.id.title_show).text = "·" + article.title
                }

                itemView.findViewById<TextView>(R.id.summary_show).text = article.summary
                // The last item row sits just above the footer and hides its divider. With 5 rows
                // that is position 3.
                itemView.findViewById<View>(R.id.v_divider).visibility = if(position == itemCount - 2) View.INVISIBLE else View.VISIBLE
                // The listener is set again on each bind, so a recycled view captures the article
                // it currently shows.
                itemView.onClick {
                    onItemClick?.invoke(article)
                }
            }
        }
    }
}
