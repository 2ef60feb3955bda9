/*
 * Shows a list of inquiries as a single-choice list, keeping the chosen index in checkedPosition.
 * A tap on a row goes through the base adapter's item click listener, and a tap on the row's own
 * checked control goes through checkedListener; both call checked. checked moves the index and
 * redraws only the old and new rows. refresh picks the starting choice from the data before
 * handing the list on, and callers read the current choice through itemChecked.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemInterrogationSelectBinding
import com.kw13.lib.model.inquiry.InquiryListBean

class InterrogationSelectAdapter : BaseAdapter<InterrogationSelectAdapter.InterrogationViewHolder, InquiryListBean.Inquiry>() {

    /**
     * Index into list of the one chosen row; every refresh resets it.
     */
    private var checkedPosition = 0

    /**
     * Needs an entry at checkedPosition, which an empty list does not have.
     */
    val itemChecked: InquiryListBean.Inquiry
        get() = list[checkedPosition]

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }
        })
    }

    private fun checked(position: Int) {
        // Tapping the row that is already chosen changes nothing and triggers no redraw.
        if (position == checkedPosition) return
        val oldChecked = checkedPosition
        checkedPosition = position
        if (oldChecked >= 0) {
            notifyItemChanged(oldChecked)
        }
        notifyItemChanged(position)
    }

    override fun refresh(list: List<InquiryListBean.Inquiry>?) {
        // Falls back to the first row. If several inquiries have is_patient_default set, the last
        // one wins: flags at 1 and 3 leave checkedPosition at 3.
        checkedPosition = 0
        list?.forEachIndexed { index, inquiry ->
            if (inquiry.is_patient_default) {
                checkedPosition = index
            }
        }
        super.refresh(list)
    }

    override fun onBindViewHolder(holder: InterrogationViewHolder, position: Int, data: InquiryListBean.Inquiry) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): InterrogationViewHolder {
        val view = inflater.inflate(R.layout.item_interrogation_select, parent, false)
        return InterrogationViewHolder(view, lifecycleOwner)
    }

    inner class InterrogationViewHolder(view: View, lifecycleOwner: LifecycleOwner?) : RecyclerView.ViewHolder(view) {
        private val binding = ItemInterrogationSelectBinding.bind(view)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        fun onBind(position: Int, data: InquiryListBean.Inquiry) {
            binding.interrogation = data
            // Each row compares its own position with the shared checkedPosition, so only the
            // chosen row shows as checked.
            binding.checked = checkedPosition == position
            // The listener captures the position from this bind and is replaced on every bind.
            binding.checkedListener = View.OnClickListener {
                checked(position)
            }
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show the previous item.
            binding.executePendingBindings()
        }
    }
}
