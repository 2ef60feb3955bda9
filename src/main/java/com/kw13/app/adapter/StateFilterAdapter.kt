/*
 * Shows state tags as single-choice chips, keeping the choice in each item's isCheck flag inside
 * the list passed to the constructor. Tapping a tag rewrites the flag on every item so only the
 * tapped one is checked, rebinds all rows, and then reports that item to tagClickListener. Checked
 * tags get green text and a light green background; the others get gray.
 */
package com.kw13.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.model.bean.AllManufactureBean.States

class StateFilterAdapter(manufactureList: MutableList<States>) :
    BaseAdapter<StateFilterAdapter.ViewHolder, States>(manufactureList) {
    interface OnTagClickListener {
        fun onClick(data: States)
    }

    private var tagClickListener: OnTagClickListener? = null

    fun setOnTagClickListener(listener: OnTagClickListener) {
        tagClickListener = listener
    }

    /**
     * Every flag is written, so at most one stays true; tapping row 2 of 4 leaves only
     * list[2].isCheck set.
     */
    private fun selectItem(position: Int) {
        for (i in 0 until list.size) {
            list[i].isCheck = position == i
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, data: States) {
        holder.tag.text = data.name
        if (data.isCheck) {
            holder.tag.setTextColor(Color.parseColor("#ff12926e"))
            holder.tag.setBackgroundResource(R.drawable.bg_circle_corner_light_green_3dp)
        } else {
            holder.tag.setTextColor(Color.parseColor("#666666"))
            holder.tag.setBackgroundResource(R.drawable.bg_circle_corner_light_gray_3dp)
        }
        // The handler captures this bind's position and item; the full rebind in selectItem gives
        // each row a new handler.
        holder.tag.setOnClickListener {
            selectItem(position)
            tagClickListener?.onClick(data)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_order_filter_tag, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tag: TextView = itemView.findViewById(R.id.tv_manufacture_tag)
    }
}
