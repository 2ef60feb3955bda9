/*
 * Builds RecyclerView rows for InquirySubQuestions in seven kinds: text, option, grade option,
 * image, group title, divider and line. getItemViewType checks the item key first and its type
 * second. onCreateViewHolder builds the holder and rounds the background of content rows once, at
 * creation. onBindViewHolder only forwards to the holder's onBind. Holders with bindings take the
 * BaseAdapter lifecycleOwner once, and the option, grade and image holders rebuild their child
 * views on every bind.
 */
package com.kw13.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.binding.ViewAttrAdapter
import com.kw13.app.databinding.ItemInterrogationImageBinding
import com.kw13.app.databinding.ItemInterrogationOptionBinding
import com.kw13.app.databinding.ItemInterrogationOptionGradeBinding
import com.kw13.app.databinding.ItemInterrogationOptionImageBinding
import com.kw13.app.databinding.ItemInterrogationOptionItemBinding
import com.kw13.app.databinding.ItemInterrogationTextBinding
import com.kw13.lib.model.inquiry.InquirySubQuestions

class InterrogationDetailHeaderAdapter :
    BaseAdapter<InterrogationDetailHeaderAdapter.InterrogationViewHolder, InquirySubQuestions>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): InterrogationViewHolder {
        // The result is a holder despite its name, so its view is reached below as
        // itemView.itemView.
        val itemView = when (viewType) {
            VIEW_TYPE_OPTION -> OptionViewHolder(
                inflater.inflate(R.layout.item_interrogation_option, parent, false),
                lifecycleOwner
            )
            VIEW_TYPE_IMAGE -> ImageViewHolder(
                inflater.inflate(R.layout.item_interrogation_image, parent, false),
                lifecycleOwner
            )
            VIEW_TYPE_GROUP_TITLE -> GroupTitleViewHolder(
                inflater.inflate(
                    R.layout.item_interrogation_group_title,
                    parent,
                    false
                )
            )
            // A divider is an empty full-width View with no background. Its height is the
            // headlines_body_item_drawable_padding dimension, so it shows as a gap between rows.
            VIEW_TYPE_DIVIDER -> {
                DividerViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.headlines_body_item_drawable_padding)
                    )
                })
            }
            // A line is a full-width View one pixel high, filled with the line colour.
            VIEW_TYPE_LINE -> LineViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1
                )
                setBackgroundResource(R.color.quick_reply_line)
            })
            // Grade rows reuse the plain option layout and differ only in the child layout that
            // onBind inflates.
            VIEW_TYPE_GRADE_OPTION -> GradeOptionViewHolder(
                inflater.inflate(R.layout.item_interrogation_option, parent, false),
                lifecycleOwner
            )
            else -> TextViewHolder(
                inflater.inflate(R.layout.item_interrogation_text, parent, false),
                lifecycleOwner
            )
        }
        // Content rows get the rounded white background here, once per holder, so it does not
        // depend on position. Group titles, dividers and lines keep the look they were created
        // with.
        if (viewType == VIEW_TYPE_OPTION
            || viewType == VIEW_TYPE_TEXT
            || viewType == VIEW_TYPE_IMAGE
            || viewType == VIEW_TYPE_GRADE_OPTION
        ) {
            applyRoundBackground(itemView.itemView)
        }
        return itemView
    }

    private fun applyRoundBackground(view: View) {
        // The radius_6 dimension is read in pixels. The view is filled white before it and the
        // radius are passed to ViewAttrAdapter.setRoundRectCrop.
        val corner = view.resources.getDimension(R.dimen.radius_6)
        view.setBackgroundColor(Color.WHITE)
        ViewAttrAdapter.setRoundRectCrop(view, corner)
    }

    override fun onBindViewHolder(
        holder: InterrogationViewHolder,
        position: Int,
        data: InquirySubQuestions
    ) {
        // Everything drawn depends on the holder. Group title, line and divider holders keep the
        // base no-op onBind, so their rows show only what was set up at creation.
        holder.onBind(position, data)
    }

    override fun getItemViewType(position: Int): Int {
        val data = getItemData(position)
        // The key is checked before the type, so a KEY_GRADE item becomes a grade row whatever its
        // type, even radio or checkbox.
        when (data.key) {
            InquirySubQuestions.KEY_GRADE -> {
                return VIEW_TYPE_GRADE_OPTION
            }
        }
        // Other items are mapped by type. The title, divider and line strings come from the
        // companion object, and any unmatched type falls back to a text row.
        return when (data.type) {
            InquirySubQuestions.TYPE_RADIO, InquirySubQuestions.TYPE_CHECKBOX -> {
                VIEW_TYPE_OPTION
            }
            InquirySubQuestions.TYPE_IMAGE -> {
                VIEW_TYPE_IMAGE
            }
            DATA_TYPE_TITLE -> VIEW_TYPE_GROUP_TITLE
            DATA_TYPE_DIVIDER -> VIEW_TYPE_DIVIDER
            DATA_TYPE_LINE -> VIEW_TYPE_LINE
            else -> {
                VIEW_TYPE_TEXT
            }
        }
    }

    open class InterrogationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        open fun onBind(position: Int, data: InquirySubQuestions) {
        }
    }

    class TextViewHolder(itemView: View, lifecycleOwner: LifecycleOwner?) :
        InterrogationViewHolder(itemView) {
        private val binding = ItemInterrogationTextBinding.bind(itemView)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        override fun onBind(position: Int, data: InquirySubQuestions) {
            binding.data = data
            binding.executePendingBindings()
        }
    }

    class ImageViewHolder(itemView: View, lifecycleOwner: LifecycleOwner?) :
        InterrogationViewHolder(itemView) {
        private val binding = ItemInterrogationImageBinding.bind(itemView)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        override fun onBind(position: Int, data: InquirySubQuestions) {
            binding.data = data
            binding.executePendingBindings()
            // Children from an earlier item are removed before new ones are added, since the
            // holder may be recycled. A null demo or a null image list leaves the strip empty.
            binding.optionLayout.removeAllViews()
            // Each image URL string gets its own inflated item_interrogation_option_image binding,
            // and only url is set on it.
            data.demo?.image?.forEach { image ->
                binding.optionLayout.addView(
                    (DataBindingUtil.inflate(
                        LayoutInflater.from(binding.root.context),
                        R.layout.item_interrogation_option_image, binding.optionLayout, false
                    ) as ItemInterrogationOptionImageBinding).apply {
                        url = image
                    }.root
                )
            }
        }
    }

    class OptionViewHolder(itemView: View, lifecycleOwner: LifecycleOwner?) :
        InterrogationViewHolder(itemView) {
        private val binding = ItemInterrogationOptionBinding.bind(itemView)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        override fun onBind(position: Int, data: InquirySubQuestions) {
            binding.data = data
            binding.executePendingBindings()
            // The layout is cleared as in the image holder. Each option then becomes one
            // item_interrogation_option_item child that receives only the option text.
            binding.optionLayout.removeAllViews()
            data.options?.forEach { option ->
                binding.optionLayout.addView(
                    (DataBindingUtil.inflate(
                        LayoutInflater.from(binding.root.context),
                        R.layout.item_interrogation_option_item, binding.optionLayout, false
                    ) as ItemInterrogationOptionItemBinding).apply {
                        text = option.text
                    }.root
                )
            }
        }
    }

    /**
     * These three holders have no binding and inherit the no-op onBind.
     */
    class GroupTitleViewHolder(itemView: View) : InterrogationViewHolder(itemView)
    class LineViewHolder(itemView: View) : InterrogationViewHolder(itemView)
    class DividerViewHolder(itemView: View) : InterrogationViewHolder(itemView)
    class GradeOptionViewHolder(itemView: View, lifecycleOwner: LifecycleOwner?) :
        InterrogationViewHolder(
            itemView
        ) {
        private val binding = ItemInterrogationOptionBinding.bind(itemView)

        init {
            binding.lifecycleOwner = lifecycleOwner
        }

        override fun onBind(position: Int, data: InquirySubQuestions) {
            binding.data = data
            binding.executePendingBindings()
            // Clearing first stops a recycled row from keeping earlier grades. Each child here
            // receives the whole option object as item, not just its text, so its layout can read
            // any field of the option.
            binding.optionLayout.removeAllViews()
            data.options?.forEach { option ->
                binding.optionLayout.addView(
                    (DataBindingUtil.inflate(
                        LayoutInflater.from(binding.root.context),
                        R.layout.item_interrogation_option_grade, binding.optionLayout, false
                    ) as ItemInterrogationOptionGradeBinding).apply {
                        item = option
                    }.root
                )
            }
        }
    }

    companion object {
        /**
         * Each value must stay distinct so that onCreateViewHolder can tell the row kinds apart.
         */
        const val VIEW_TYPE_OPTION = 1
        const val VIEW_TYPE_TEXT = 2
        const val VIEW_TYPE_IMAGE = 4
        const val VIEW_TYPE_GROUP_TITLE = 5
        const val VIEW_TYPE_DIVIDER = 6
        const val VIEW_TYPE_LINE = 7
        const val VIEW_TYPE_GRADE_OPTION = 8

        /**
         * These strings are matched against InquirySubQuestions.type to select title, line and
         * divider rows.
         */
        const val DATA_TYPE_TITLE = "title"
        const val DATA_TYPE_LINE = "line"
        const val DATA_TYPE_DIVIDER = "divider"
    }
}
