/*
 * Shows a full-width bottom sheet with a title, a close control and a RecyclerView of DialogItems
 * separated by divider lines. Tapping a row dismisses the sheet and then passes that row's item to
 * the caller's OnItemClickListener. Selection display is delegated to DialogItemAdapter with the
 * given text color and icon. Long lists get a fixed list height, so the rest scrolls.
 */
package com.kw13.app.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.adapter.BaseAdapter
import com.kw13.app.adapter.DialogItemAdapter
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.DialogItem
import com.kw13.app.util.buried.BuriedDialog
import com.kw13.app.widget.DividerItemDecoration

/**
 * Bottom sheet listing items. The list height is capped at maxItem rows; a maxItem of -1, or
 * capacity (the list holds every item), turns the cap off.
 */
class BottomItemDialog(context: Context,
                       title: String,
                       list: List<DialogItem>,
                       listener: OnItemClickListener,
                       maxItem: Int = 6,
                       showSelection: Boolean = false,
                       selectionTextColor: Int = Color.parseColor("#69B991"),
                       selectionIcon: Int = R.drawable.ic_selection_green,
                       capacity: Boolean = false) :
        BuriedDialog(context, R.style.ActionSheetDialogStyle) {
    /**
     * The adapter gets the caller's list together with the selection flag, text color and icon
     * that mark a selected row.
     */
    private val adapter: DialogItemAdapter = DialogItemAdapter(list, showSelection, selectionTextColor, selectionIcon)

    interface OnItemClickListener {
        fun onItemClick(item: DialogItem)
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_item_bottom, null)
        setContentView(inflate)
        inflate.findViewById<TextView>(R.id.title).text = title
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(pos: Int, view: View) {
                // The sheet is dismissed before the caller's callback runs.
                dismiss()
                // The adapter's data is the same list passed in, so each entry is handed back as a
                // DialogItem.
                listener.onItemClick(adapter.getItemData(pos))
            }
        })
        inflate.findViewById<RecyclerView>(R.id.content_list).adapter = adapter
        val lineColor = ContextCompat.getColor(context, R.color.bottom_item_dialog_line)
        val dividerItemDecoration = DividerItemDecoration(1, 1, lineColor)
        (inflate.findViewById<View>(R.id.content_list) as RecyclerView).addItemDecoration(dividerItemDecoration)
        inflate.findViewById<View>(R.id.close).onClick { dismiss() }
        // The cap applies only when there are more items than maxItem. With maxItem 6, a list of 7
        // items is capped and a list of exactly 6 is not.
        if (list.size > maxItem && maxItem != -1 && !capacity) {
            // show maxItem and a half rows so the list visibly scrolls
            val listHeight = (context.resources.getDimensionPixelSize(R.dimen.bottom_item_dialog_item_height) + 1) * (maxItem + .5f)
            val layoutParams = (inflate.findViewById<View>(R.id.content_list) as RecyclerView).layoutParams
            layoutParams.height = listHeight.toInt()
        }
        // MATCH_PARENT width with BOTTOM gravity anchors the sheet along the bottom edge of the
        // screen.
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.gravity = Gravity.BOTTOM
    }
}
