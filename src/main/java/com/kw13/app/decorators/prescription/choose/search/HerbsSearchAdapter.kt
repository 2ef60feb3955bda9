/*
 * Binds search results of two kinds into single TextView rows. Herb entries show their name plus
 * matching or default aliases, with each occurrence of the search key colored. Template entries
 * show their name plus a joined list of their herbs and amounts. The owner sets searchKey
 * (directly or through updateSearchKey) and hint before rows are bound, because both are read when
 * a row is bound or clicked. Clicks go to onItemClick, except for one herb name when hint is in a
 * fixed list.
 */
package com.kw13.app.decorators.prescription.choose.search

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.PTemplateBean
import com.kw13.app.util.ToastCancelUtil

class HerbsSearchAdapter(activity: Activity, private val onItemClick: (item: Any) -> Unit) :
        UniversalRVAdapter<Any>(activity, R.layout.item_search_medicine) {
    var searchKey: String? = null
    var hint: String? = null

    /**
     * Items that are neither HerbsBean nor PTemplateBean are not bound by this method.
     */
    override fun onBindViewHolder(holder: UniversalRVVH, item: Any, position: Int) {
        when (item) {
            is HerbsBean -> onBindHerbsViewHolder(holder, item)
            is PTemplateBean -> onBindPtViewHolder(holder, item)
        }
    }

    fun updateSearchKey(searchKey: String?) {
        this.searchKey = searchKey
    }

    fun onBindHerbsViewHolder(holder: UniversalRVVH, item: HerbsBean) {
        val convertView = holder.convertView as TextView
        val suffix = StringBuffer()

        // Collect the aliases that match the search key, showing only the part after "|"
        item.alias_format?.let {
            // Each comma-separated alias entry is matched against the search key, ignoring case.
            // For a matching entry such as "ab|cd", only "cd" is added to the suffix, joined with
            // "、". The trailing separator is then removed.
            val strings =it.split(",")
            if (CheckUtils.isAvailable(searchKey)){
                strings.filter { it.contains(searchKey!!, true) }.forEach {
                    suffix.append(it.split("|").last())
                    suffix.append("、")
                }

                if (suffix.isNotEmpty()){
                    suffix.deleteCharAt(suffix.length - 1)
                }
            }
        }

        // Matched aliases win over the plain alias. With key "x" and no matching alias, the row
        // still shows name(alias).
        val text = when {
            CheckUtils.isAvailable(suffix) -> {
                "${item.name.safeValue()}($suffix)"
            }
            CheckUtils.isAvailable(item.alias) -> "${item.name.safeValue()}(${item.alias})"
            else -> item.name.safeValue()
        }
        val spannableString = SpannableString(text)
        // Highlight every occurrence of the search key
        if (CheckUtils.isAvailable(searchKey)) {
            // This lookup uses a case-sensitive indexOf, while the alias filter ignores case. Each
            // search resumes after the end of the previous hit, so hits never overlap.
            var index = text.indexOf(searchKey!!)
            while (index != -1) {
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#12926E")), index, index + searchKey!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                index = text.indexOf(searchKey!!, index + searchKey!!.length)
            }
        }
        convertView.text = spannableString
        convertView.onClick {
            // For this one herb name, a non-empty hint that is a substring of the fixed bracketed
            // list shows a toast and stops the click. Any other case passes the item on.
            if (item.name=="生姜"){
                if(!hint.isNullOrEmpty()) {
                    if ("[自煎][打粉][制丸][蜜丸][素丸][浓缩丸][水蜜丸]".contains(hint!!)) {
                        ToastCancelUtil.addToast(this, "${hint}如需开生姜，请在医嘱说明即可")
                        return@onClick
                    }
                }
            }
            onItemClick(item)
        }
    }

    fun onBindPtViewHolder(holder: UniversalRVVH, item: PTemplateBean) {
        val convertView = holder.convertView as TextView
        // Example: a template whose herbs are A 10 g and B 5 g renders as name(A10g、B5g).
        convertView.text = "${item.name}(${item.herbs.safe().joinToString("、") { "${it.name}${it.compatValue}${it.compatUnit}" }})"
        convertView.onClick { onItemClick(item) }
    }
}
