/*
 * Lists DialogItem names in a dialog and can mark the selected ones. Each holder gets the
 * adapter's showSelection flag, highlight color and icon resource. A row shows the icon and the
 * highlight color only when showSelection is on and the item is selected; otherwise the icon is
 * hidden and the text uses #333333.
 */
package com.kw13.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.DialogItem

class DialogItemAdapter(list: List<DialogItem>, private val showSelection: Boolean, private val selectionTextColor: Int, private val selectionIcon: Int) :
    BaseAdapter<DialogItemAdapter.DialogViewHolder, DialogItem>(list) {
    override fun onBindViewHolder(holder: DialogViewHolder, position: Int, data: DialogItem) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): DialogViewHolder {
        return DialogViewHolder(
            inflater.inflate(R.layout.item_dialog, parent, false), showSelection, selectionTextColor, selectionIcon
        )
    }


    class DialogViewHolder(view: View, private val showSelection: Boolean, private val selectionTextColor: Int, private val selectionIcon: Int) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.tvValue)
        private val selectionIconView: ImageView = view.findViewById(R.id.ivSelection)

        fun onBind(position: Int, data: DialogItem) {
            titleView.text = data.itemName
            // The icon resource is set on every row, shown or hidden, so visibility alone decides
            // whether it appears.
            selectionIconView.setImageResource(selectionIcon)
            selectionIconView.setVisible(showSelection && data.isSelected)
            // The color is set on every bind, so a recycled row that was highlighted goes back to
            // #333333.
            titleView.setTextColor(if (showSelection && data.isSelected) selectionTextColor else Color.parseColor("#333333"))
        }
    }
}
