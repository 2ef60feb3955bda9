/*
 * Lets the user pick several tags, with the row at position 0 acting as a default choice. The
 * default is selected at start, and clicking it clears every other choice; picking any other tag
 * unselects the default. Selection is kept by position in a SparseBooleanArray, not on the items.
 * getSelectItem and hasSelected read that map.
 */
package com.kw13.app.adapter

import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.model.bean.CommentTag

class TabooAdapter(data: List<CommentTag>) : BaseAdapter<TabooAdapter.EnjoinViewHolder, CommentTag>(data) {
    private var defaultPosition = 0
    private fun isSelected(position: Int): Boolean {
        return if (selectedMap.indexOfKey(position) >= 0) {
            selectedMap[position]
        } else false
    }

    /**
     * Keys that were never set read as false.
     */
    private val selectedMap = SparseBooleanArray()
    private fun checked(position: Int) {
        if (position == defaultPosition) {
            clearSelect()
            return
        }
        // Toggles the clicked row and then clears row 0. With {0:true}, clicking 2 gives {0:false,
        // 2:true}, and clicking 2 again gives {0:false, 2:false}.
        selectedMap.put(position, !selectedMap[position])
        notifyItemChanged(position)
        selectedMap.put(0, false)
        notifyItemChanged(0)
    }

    /**
     * Leaves only the default row selected and rebinds every row.
     */
    fun clearSelect() {
        selectedMap.clear()
        selectedMap.put(defaultPosition, true)
        notifyDataSetChanged()
    }

    fun getSelectItem(): List<CommentTag> {
        val list: MutableList<CommentTag> = ArrayList()
        // Positions are checked only up to itemCount, so keys past the last item are ignored. The
        // default row is included when it is selected.
        for (i in 0 until itemCount) {
            if (selectedMap[i]) {
                list.add(getItemData(i))
            }
        }
        return list
    }

    /**
     * Toggled-off keys stay in the map as false, so a nonzero size alone does not mean anything is
     * selected.
     */
    fun hasSelected(): Boolean {
        if (selectedMap.size() == 0) return false
        for (i in 0 until selectedMap.size()) {
            if (selectedMap.valueAt(i)) return true
        }
        return false
    }

    /**
     * Items are matched by equality. An empty list marks every position false, including the
     * default row.
     */
    fun select(selectList: List<CommentTag>) {
        for ((i, item) in data.withIndex()) {
            selectedMap.put(i, selectList.contains(item))
        }
        notifyDataSetChanged()
    }

    class EnjoinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView

        init {
            textView = view as TextView
            textView.setGravity(Gravity.CENTER)
        }

        fun onBind(position: Int, data: CommentTag, checked: Boolean) {
            textView.isSelected = checked
            textView.text = data.name
        }

    }

    override fun onBindViewHolder(holder: EnjoinViewHolder, position: Int, data: CommentTag) {
        holder.onBind(position, data, isSelected(position))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): EnjoinViewHolder {
        val view = inflater.inflate(R.layout.item_enjoin, parent, false)
        return EnjoinViewHolder(view)
    }

    init {
        // The default row starts selected, and clicks on any row go through checked.
        selectedMap.put(defaultPosition, true)
        setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }

        })
    }
}
