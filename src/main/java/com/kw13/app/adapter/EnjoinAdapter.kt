/*
 * Shows MessageTemplate entries as single-text rows. Creation inflates item_enjoin_common, and
 * binding hands each template to its holder, which puts the template's content into the row.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.model.bean.MessageTemplate

class EnjoinAdapter(list: MutableList<MessageTemplate>) :
    BaseAdapter<EnjoinAdapter.EnjoinViewHolder, MessageTemplate>(list) {
    public override fun onBindViewHolder(
        holder: EnjoinViewHolder,
        position: Int,
        data: MessageTemplate
    ) {
        holder.onBind(position, data)
    }

    public override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): EnjoinViewHolder {
        return EnjoinViewHolder(
            inflater.inflate(R.layout.item_enjoin_common, parent, false)
        )
    }

    /**
     *
     * 模板holder
     */
    inner class EnjoinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout root itself must be a TextView; any other root throws ClassCastException when
         * the holder is created.
         */
        val textView: TextView = (view as TextView)
        fun onBind(position: Int, data: MessageTemplate) {
            textView.setText(data.content)
        }
    }
}
