/*
 * Lists provinces as centred text cells where at most one is selected, with -1 meaning none. A tap
 * goes through checked, which stores the index and redraws every row. Each cell then reads whether
 * it is the selected one. selectItem maps the index back to its Province, and refresh clears the
 * choice when the list is replaced.
 */
package com.kw13.app.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.model.bean.Province

class ProvinceAdapter : BaseAdapter<ProvinceAdapter.ProvinceViewHolder, Province>() {

    /**
     * This field is public, and setting it directly skips the redraw that checked performs.
     */
    var selectedPosition = -1

    fun checked(position: Int) {
        if (position == selectedPosition) {
            return
        }
        selectedPosition = position
        // Rebinds every row rather than only the old and new ones, so each cell updates its
        // selected state.
        notifyDataSetChanged()
    }

    val selectItem: Province?
        get() = if (selectedPosition >= 0) list[selectedPosition] else null

    override fun refresh(list: List<Province>?) {
        // Cleared before the new list is installed, so the index cannot point into a list that no
        // longer exists.
        selectedPosition = -1
        super.refresh(list)
    }

    override fun onBindViewHolder(holder: ProvinceViewHolder, position: Int, data: Province) {
        holder.onBind(position, data, selectedPosition == position)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ProvinceViewHolder {
        return ProvinceViewHolder(inflater.inflate(R.layout.item_enjoin, parent, false))
    }

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }
        })
    }

    class ProvinceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated root must itself be a TextView, or the cast throws.
         */
        val rootHouse = view as TextView

        init {
            rootHouse.gravity = Gravity.CENTER
        }

        fun onBind(position: Int, data: Province, checked: Boolean) {
            // isSelected drives the cell's selector state, so the checked look comes from the
            // drawable resources.
            rootHouse.isSelected = checked
            rootHouse.text = data.name
            // shrink the text for long names
            data.name?.let {
                // A 7-character name gets 12sp, and a name of 6 characters or fewer gets 14sp.
                if (it.length > 6) {
                    rootHouse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                } else {
                    rootHouse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
            }
        }
    }

}
