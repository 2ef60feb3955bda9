/*
 * Shows groups as a single-choice list, with each row's TextView showing the group's name. The
 * adapter keeps the checked item and the view that shows it. Tapping a different row moves the
 * selected state from the old view to the new one. Binding reapplies the state to recycled rows.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.model.response.IMedGroup

class GroupAdapter<Left : IMedGroup<*>> constructor(ctx: Context) : UniversalRVAdapter<Left>(ctx, R.layout.item_herbs_method) {
    var checkItem: Left? = null
    private var onClickListener: ((position: Int, item: Left) -> Unit)? = null
    /**
     * The view last seen showing checkItem. It is refreshed on bind because rows are recycled.
     */
    var checkedView: View? = null

    fun onClick(block: (position: Int, item: Left) -> Unit) {
        onClickListener = block
    }

    override fun onCreateViewHolder(holder: UniversalRVVH, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
        holder.setOnClickListener(View.OnClickListener {
            val item = holder.getItem<Left>(this)
            // The callback runs before the selection changes. It runs for every tap, including a
            // tap on the row that is already checked.
            onClickListener?.invoke(holder.adapterPosition, item)
            if (item != checkItem) {
                checkedView?.isSelected = false
                it.isSelected = true
                checkedView = it
                checkItem = item
            }
        })
    }

    override fun onBindViewHolder(holder: UniversalRVVH, item: Left, position: Int) {
        // Matched by equality, so a recycled row bound to the checked item is marked selected
        // again.
        val checked = checkItem == item
        if (checked) {
            checkedView = holder.itemView
        }
        holder.itemView.isSelected = checked
        (holder.convertView as TextView).text = item.name
    }
}
