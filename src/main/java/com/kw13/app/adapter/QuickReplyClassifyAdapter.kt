/*
 * Shows reply categories with exactly one checked at a time; a click moves the check and reports
 * the new position to itemSelectListener. The adapter and its inner holders share checkedPosition.
 * Each bind picks a background from the row's distance to the checked row: white for the checked
 * row, layered drawables for its two neighbours, and a plain color for the rest. refresh puts the
 * check back on the first row.
 */
package com.kw13.app.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemQuickReplyClassifyBinding
import com.kw13.app.listener.OnItemSelectListener
import com.kw13.app.model.response.QuickReplyClassify

class QuickReplyClassifyAdapter : BaseAdapter<QuickReplyClassifyAdapter.ClassifyViewHolder, QuickReplyClassify>() {

    init {
        setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }

        })
    }

    var itemSelectListener: OnItemSelectListener? = null

    /**
     * Starts at 0, so the first row is checked until a click or refresh changes it.
     */
    private var checkedPosition: Int = 0

    override fun onBindViewHolder(holder: ClassifyViewHolder, position: Int, data: QuickReplyClassify) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ClassifyViewHolder {
        val view = inflater.inflate(R.layout.item_quick_reply_classify, parent, false)
        return ClassifyViewHolder(view)
    }

    inner class ClassifyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ItemQuickReplyClassifyBinding = ItemQuickReplyClassifyBinding.bind(view)
        private val context = binding.root.context
        val normalTopBackground: Drawable
        val normalBottomBackground: Drawable

        /**
         * Each holder builds its neighbour backgrounds once, laying the top or bottom shape over a
         * white layer. Both layered drawables reuse the same white drawable.
         */
        init {
            val emptyDrawable = ColorDrawable(Color.WHITE)
            val bottomDrawable = ContextCompat.getDrawable(context, R.drawable.classify_normal_bottom)
            normalBottomBackground = LayerDrawable(arrayOf(emptyDrawable, bottomDrawable))

            val topDrawable = ContextCompat.getDrawable(context, R.drawable.classify_normal_top)
            normalTopBackground = LayerDrawable(arrayOf(emptyDrawable, topDrawable))
        }

        fun onBind(position: Int, data: QuickReplyClassify) {
            val isChecked = checkedPosition == position
            binding.setChecked(isChecked)
            binding.setName(data.explain)
            binding.executePendingBindings()

            // The checked branch is tested first. With checkedPosition 3, row 2 gets the
            // bottom-shaped background, row 4 the top-shaped one and row 0 the plain color. With
            // checkedPosition 0, only row 1 gets a neighbour background.
            when (position) {
                checkedPosition -> {
                    binding.root.setBackgroundColor(Color.WHITE)
                }
                checkedPosition - 1 -> {
                    binding.root.setBackground(normalBottomBackground)
                }
                checkedPosition + 1 -> {
                    binding.root.setBackground(normalTopBackground)
                }
                else -> {
                    binding.root.setBackgroundResource(R.color.quick_reply_classify_bg_normal)
                }
            }
        }

    }

    private fun checked(position: Int) {
        // Clicking the row that is already checked changes nothing and sends no callback.
        if (position == checkedPosition) return
        val oldValue = checkedPosition
        this.checkedPosition = position
        // Only the rows at the old and new positions are redrawn here.
        if (oldValue >= 0) notifyItemChanged(oldValue)
        notifyItemChanged(position)
        itemSelectListener?.onItemSelect(position)
    }

    override fun refresh(list: List<QuickReplyClassify>?) {
        // The check is reset before the new list is handed to the base class, so any bind of the
        // new rows sees row 0 as checked.
        checkedPosition = 0
        super.refresh(list)
    }

}
