/*
 * Lists herbs for a prescription preview, one binding-backed text line per herb. The line is the
 * name, a full-width colon and the formatted amount with its unit. A processing note in
 * parentheses follows when one applies.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemOnlinePerviewHerbBinding
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.model.bean.HerbsBean

class OnlinePerviewHerbAdapter(list: List<HerbsBean>) : BaseAdapter<OnlinePerviewHerbAdapter.HerbViewHolder, HerbsBean>(list) {

    override fun onBindViewHolder(holder: HerbViewHolder, position: Int, data: HerbsBean) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): HerbViewHolder {
        return HerbViewHolder(inflater.inflate(R.layout.item_online_perview_herb, parent, false))
    }

    class HerbViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemOnlinePerviewHerbBinding.bind(view)

        fun onBind(position: Int, data: HerbsBean) {

            // The amount goes through formatNoZero and the unit is appended directly, with no
            // space in between.
            val nameV = "${data.name}：${formatNoZero(data.value)}${data.unit}"

            // Both conditions must hold. The herb must be flagged special, and the manufacture
            // text must be non-empty. Otherwise nothing is appended.
            val specialV = if (data.isspecial.isY() && data.special_manufacture.isNotNullOrEmpty()) "(${data.special_manufacture})" else ""

            binding.name.text = nameV + specialV
        }
    }

}
