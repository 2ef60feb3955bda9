/*
 * Shows message categories with one row marked checked, tracked by selectedPosition. The
 * constructor picks the starting row by matching selectType. Item clicks go to checked, which
 * moves the mark, redraws only the old and new rows, and then reports the new index to
 * itemSelectListener.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemMessageTypeBinding
import com.kw13.app.listener.OnItemSelectListener

class MessageTypeAdapter(list: List<Type>, selectType: String) : BaseAdapter<MessageTypeAdapter.TypeViewHolder, MessageTypeAdapter.Type>(list) {

    var itemSelectListener: OnItemSelectListener? = null

    /**
     * Defaults to 0, so the first row starts checked when no type matches selectType.
     */
    private var selectedPosition = 0

    private fun isChecked(position: Int): Boolean {
        return selectedPosition == position
    }

    init {
        setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }
        })
        // If several types equal selectType, each later match overwrites the earlier one, so the
        // last match wins.
        list.forEachIndexed { index, it ->
            if(it.type == selectType){
                selectedPosition = index
            }
        }
    }

    private fun checked(position: Int) {
        // Tapping the row that is already checked does nothing and does not call the listener.
        if (position == selectedPosition) return
        val old = selectedPosition
        // Set before the notify calls so the rebinds read the new value. For example, with 0
        // checked and row 2 tapped, rows 0 and 2 redraw and the listener receives 2.
        selectedPosition = position
        if(old >= 0){
            notifyItemChanged(old)
        }
        notifyItemChanged(position)
        itemSelectListener?.onItemSelect(position)
    }

    override fun refresh(list: List<Type>?) {
        // Goes back to the first row without calling itemSelectListener.
        selectedPosition = 0
        super.refresh(list)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int, data: Type) {
        holder.onBind(position, data, isChecked(position))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): TypeViewHolder {
        return TypeViewHolder(inflater.inflate(R.layout.item_message_type, parent, false))
    }

    class Type(val type: String, val name: String) {
        var showTip: Boolean = false

        companion object {
            const val ALL = "All"
            const val PEND_REPLY = "PendReply"
            const val PEND_FOLLOW_UP = "PendFollowUp"
            const val PEND_PRESCRIPTION = "PendPres"
            const val PEND_PAY = "PendPay"
        }
    }

    class TypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemMessageTypeBinding.bind(view)

        fun onBind(position: Int, data: Type, checked: Boolean) {
            binding.text = data.name
            binding.checked = checked
            binding.showTip = data.showTip
            // Applies the bound values now instead of on the next frame, so a recycled row does
            // not briefly show another item's state.
            binding.executePendingBindings()
        }
    }

}
