/*
 * Shows manufacturers as a set of tags of which one can be chosen at a time. The choice is stored
 * in each bean's isCheck flag rather than in the adapter, so the list passed in is changed in
 * place. A tap on a tag clears every flag except the tapped one and redraws the whole list. It
 * then passes the tapped bean to the optional OnTagClickListener.
 */
package com.kw13.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.model.bean.AllManufactureBean

class ManufactureFilterAdapter(manufactureList: List<AllManufactureBean.ManufactureBean>) :
        BaseAdapter<ManufactureFilterAdapter.ViewHolder, AllManufactureBean.ManufactureBean>(manufactureList) {
    private var tagClickListener: OnTagClickListener? = null
    /**
     * Sets isCheck true only at position and false everywhere else; tapping index 2 of 4 tags
     * leaves only index 2 checked. Every row is redrawn because any of them may have been the
     * checked one before.
     */
    private fun checkPosition(position: Int) {
        for (i in list.indices) {
            list[i].isCheck = i == position
        }
        notifyDataSetChanged()
    }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        this.tagClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, data: AllManufactureBean.ManufactureBean) {
        holder.tag.text = data.name
        // Both branches set the text colour and background, because a recycled holder keeps the
        // previous row's look otherwise.
        if (data.isCheck) {
            holder.tag.setTextColor(Color.parseColor("#ff12926e"))
            holder.tag.setBackgroundResource(R.drawable.bg_circle_corner_light_green_3dp)
        } else {
            holder.tag.setTextColor(Color.parseColor("#666666"))
            holder.tag.setBackgroundResource(R.drawable.bg_circle_corner_light_gray_3dp)
        }
        holder.tag.setOnClickListener {
            // The flags are updated before the callback, so the listener already sees the new
            // choice in the list.
            checkPosition(position)
            if (tagClickListener != null) {
                tagClickListener!!.onClick(data)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView = inflater.inflate(R.layout.item_order_filter_tag, parent, false)
        return ViewHolder(convertView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tag: TextView = itemView.findViewById(R.id.tv_manufacture_tag)
    }

    interface OnTagClickListener {
        fun onClick(data: AllManufactureBean.ManufactureBean)
    }
}
