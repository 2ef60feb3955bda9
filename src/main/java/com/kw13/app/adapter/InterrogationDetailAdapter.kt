/*
 * Turns a list of InquirySubQuestions into RecyclerView rows of three kinds: option, text and
 * line. getItemViewType picks the kind from each item's type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder lets the holder fill its binding before setting the row
 * background from its position. The lifecycleOwner and the item lookups come from BaseAdapter, and
 * each holder with a binding receives the owner once, when it is created.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemInterrogationOptionBinding
import com.kw13.app.databinding.ItemInterrogationOptionItemBinding
import com.kw13.app.databinding.ItemInterrogationTextBinding
import com.kw13.lib.model.inquiry.InquirySubQuestions

class InterrogationDetailAdapter :
    BaseAdapter<InterrogationDetailAdapter.InterrogationViewHolder, InquirySubQuestions>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): InterrogationViewHolder {
        return if (viewType == VIEW_TYPE_OPTION) {
            OptionViewHolder(
                inflater.inflate(
                    R.layout.item_interrogation_option,
                    parent,
                    false
                ),
                lifecycleOwner
            )
        } else if (viewType == VIEW_TYPE_LINE) {
            // A line row is a plain full-width View one pixel high with the line colour as its
            // background, so it needs no layout or binding.
            LineViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1
                )
                setBackgroundResource(R.color.quick_reply_line)
            })
        } else {
            TextViewHolder(
                inflater.inflate(R.layout.item_interrogation_text, parent, false),
                lifecycleOwner
            )
        }
    }

    override fun onBindViewHolder(
        holder: InterrogationViewHolder,
        position: Int,
        data: InquirySubQuestions
    ) {
        // Content is bound first and the background second. Only option and text rows get a
        // background here, so line rows keep their line colour. Holders are recycled, so every row
        // that is not last is reset to plain white, which clears a rounded background left over
        // from an earlier last position. With 5 items, for example, position 4 gets the
        // rounded-bottom drawable and positions 0 to 3 get white.
        holder.onBind(position, data)
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_OPTION || viewType == VIEW_TYPE_TEXT) {
            if (position == itemCount - 1) {
                holder.itemView.setBackgroundResource(R.drawable.bg_circle_corner_white_bottom_6dp)
            } else {
                holder.itemView.setBackgroundResource(android.R.color.white)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val data = getItemData(position)
        // Radio and checkbox questions share one option layout, and the literal "line" gives a
        // separator. Any other type, including an unrecognised one, falls back to a text row.
        return when (data.type) {
            InquirySubQuestions.TYPE_RADIO, InquirySubQuestions.TYPE_CHECKBOX -> {
                VIEW_TYPE_OPTION
            }
            "line" -> VIEW_TYPE_LINE
            else -> {
                VIEW_TYPE_TEXT
            }
        }
    }

    open class InterrogationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Does nothing by default, which is all a line row needs.
         */
        open fun onBind(position: Int, data: InquirySubQuestions) {}
    }

    class TextViewHolder(itemView: View, lifecycleOwner: LifecycleOwner?) :
        InterrogationViewHolder(itemView) {
        private val binding: ItemInterrogationTextBinding = ItemInterrogationTextBinding.bind(itemView)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        override fun onBind(position: Int, data: InquirySubQuestions) {
            binding.data = data
            // executePendingBindings applies the new data at once instead of waiting for the next
            // frame, so the row is measured with the current item.
            binding.executePendingBindings()
        }
    }

    class LineViewHolder(itemView: View) : InterrogationViewHolder(itemView) {

    }

    class OptionViewHolder(itemView: View, lifecycleOwner: LifecycleOwner?) :
        InterrogationViewHolder(itemView) {
        private val binding: ItemInterrogationOptionBinding =
            ItemInterrogationOptionBinding.bind(itemView)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        override fun onBind(position: Int, data: InquirySubQuestions) {
            binding.data = data
            binding.executePendingBindings()
            // Old child views are removed first because a recycled holder still holds the previous
            // question's options. When options is null the list stays empty.
            binding.optionLayout.removeAllViews()
            // Each option gets its own inflated child binding, and only its text is set.
            data.options?.forEach { option ->
                binding.optionLayout.addView(
                    (DataBindingUtil.inflate(
                        LayoutInflater.from(binding.root.context),
                        R.layout.item_interrogation_option_item, binding.optionLayout, false
                    ) as ItemInterrogationOptionItemBinding).apply {
                        this.text = option.text
                    }.root
                )
            }
        }
    }

    companion object {
        /**
         * getItemViewType returns these values and onCreateViewHolder reads them back, so they
         * must stay distinct.
         */
        const val VIEW_TYPE_OPTION = 1
        const val VIEW_TYPE_TEXT = 2
        const val VIEW_TYPE_LINE = 3
    }
}
