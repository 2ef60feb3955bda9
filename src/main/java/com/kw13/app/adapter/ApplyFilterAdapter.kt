/*
 * Shows a list of string pairs as single-choice filter rows, displaying only each pair's first
 * value. Exactly one position counts as selected, starting at 0 and reset to 0 on every refresh. A
 * click arrives from the base adapter's click dispatch and goes to checked, which moves the
 * selection, redraws the old and new rows, and reports the new position to itemSelectListener.
 * Binding reads isSelected to draw each row's checked state.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemApplyFilterBinding
import com.kw13.app.listener.OnItemSelectListener

class ApplyFilterAdapter(list: MutableList<Pair<String, String>>) :
    BaseAdapter<ApplyFilterAdapter.FilterViewHolder, Pair<String, String>>(list) {

    private var selectedPosition = 0
    var itemSelectListener: OnItemSelectListener? = null

    init {
        setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }
        })
    }

    private fun isSelected(position: Int): Boolean {
        return selectedPosition == position
    }

    private fun checked(position: Int) {
        // Clicking the row that is already selected does nothing, so the listener fires only when
        // the selection really changes.
        if (position == selectedPosition) {
            return
        }

        val lastSelected = selectedPosition
        selectedPosition = position
        if (lastSelected >= 0) {
            notifyItemChanged(lastSelected)
        }
        notifyItemChanged(position)
        itemSelectListener?.onItemSelect(position)
    }

    override fun refresh(list: List<Pair<String, String>>?) {
        // Reset before super.refresh, whose notifyDataSetChanged rebinds every row, so the new
        // first row is drawn as selected.
        selectedPosition = 0
        super.refresh(list)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int, data: Pair<String, String>) {
        holder.onBind(position, data, isSelected(position))
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): FilterViewHolder {
        val view = inflater.inflate(R.layout.item_apply_filter, parent, false)
        return FilterViewHolder(view)
    }

    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemApplyFilterBinding.bind(view)

        fun onBind(position: Int, data: Pair<String, String>, checked: Boolean) {
            binding.name = data.first
            binding.checked = checked
            binding.executePendingBindings()
        }
    }
}
