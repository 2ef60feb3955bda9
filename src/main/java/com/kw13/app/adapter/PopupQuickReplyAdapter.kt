/*
 * Lists quick-reply templates in a popup and colours the first match of keywork in each template.
 * ContentViewHolder is an inner class so that every bind reads the adapter's current keywork.
 */
package com.kw13.app.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.model.bean.MessageTemplate

class PopupQuickReplyAdapter : BaseAdapter<PopupQuickReplyAdapter.ContentViewHolder, MessageTemplate>(){

    /**
     * Assigning this does not redraw anything. Rows already on screen keep the old highlight until
     * they are bound again.
     */
    var keywork:String? = null

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int, data: MessageTemplate) {
        holder.onBind(position,data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = inflater.inflate(R.layout.item_chat_auto_complete,parent,false)
        return ContentViewHolder(view)
    }

    inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view){
        private val textView = view as TextView
        /**
         * The theme colour is resolved once per holder and reused on every bind.
         */
        private val themeColor = ContextCompat.getColor(view.context,R.color.theme)

        fun onBind(position: Int,data: MessageTemplate){
            val con = data.content
            if(con.isNullOrEmpty()){
                // Clears the text so that a recycled view does not keep the previous template.
                textView.text = ""
                return
            }
            val key = keywork
            // The match is case-sensitive. An empty or missing key, or no match, shows the plain
            // text.
            if(key.isNullOrEmpty() || con.indexOf(key) < 0){
                textView.text = data.content
            }else{
                // highlight the first occurrence of the keyword
                val content = SpannableString(con)
                // For example, with content "please rest" and key "rest", start is 7 and end is
                // 11. Because of the exclusive flags, text typed at either edge would not take on
                // the colour.
                val start = con.indexOf(key)
                val end = start + key.length
                content.setSpan(ForegroundColorSpan(themeColor),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = content
            }
        }
    }
}
