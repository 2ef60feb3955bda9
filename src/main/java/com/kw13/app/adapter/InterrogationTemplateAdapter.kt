/*
 * Presents interrogation types as a single-choice list in which the chosen row cannot be
 * unselected. The chosen index lives in checkedPosition. A row click from the base adapter and the
 * row's edit button turning checked both go through checked, which redraws the old and new rows.
 * Each view holder finds its position through the tag on the edit button. onBind disables the
 * chosen row, so the only way to change the choice is to pick another row, and refresh always
 * restarts the choice at the first row.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemInterrogationTemplateBinding
import com.kw13.app.model.response.InterrogationType

class InterrogationTemplateAdapter : BaseAdapter<InterrogationTemplateAdapter.InterrogationViewHolder, InterrogationType>() {

    /**
     * Index into list of the chosen type; refresh puts it back to 0.
     */
    private var checkedPosition = 0

    /**
     * Needs an entry at checkedPosition, which an empty list does not have.
     */
    val itemChecked: InterrogationType
        get() = list[checkedPosition]

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }
        })
    }

    private fun checked(position: Int) {
        // Ignores a repeated choice. This also ends the chain if a redraw reports the already
        // chosen row as checked again through the edit button's listener.
        if (position == checkedPosition) return
        val oldChecked = checkedPosition
        checkedPosition = position
        if (oldChecked >= 0) {
            notifyItemChanged(oldChecked)
        }
        notifyItemChanged(position)
    }

    override fun refresh(list: List<InterrogationType>?) {
        checkedPosition = 0
        super.refresh(list)
    }

    override fun onBindViewHolder(holder: InterrogationViewHolder, position: Int, data: InterrogationType) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): InterrogationViewHolder {
        val view = inflater.inflate(R.layout.item_interrogation_template, parent, false)
        return InterrogationViewHolder(view, lifecycleOwner)
    }

    inner class InterrogationViewHolder(view: View, lifecycleOwner: LifecycleOwner?) : RecyclerView.ViewHolder(view) {
        private val binding = ItemInterrogationTemplateBinding.bind(view)

        /**
         * One listener per holder reads the row's position from the tag instead of capturing it,
         * so the position stays right as the holder is rebound to other rows.
         */
        private val checkedChangeListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only a turn to checked moves the choice. Unchecking is ignored, so redrawing the
                // previous row as unchecked does not feed back into checked.
                if (isChecked) {
                    buttonView.tag?.let {
                        val position = it as Int
                        checked(position)
                    }
                }
            }
        }

        init {
            binding.lifecycleOwner = lifecycleOwner
            binding.edit.setOnCheckedChangeListener(checkedChangeListener)
        }

        fun onBind(position: Int, data: InterrogationType) {
            // The tag is set before the bindings run, so any checked-change they cause reports
            // this row's position and not the one the holder showed before.
            binding.edit.tag = position
            val checked = checkedPosition == position
            binding.type = data
            binding.checked = checked
            binding.executePendingBindings()
            // The chosen row's root and edit button are disabled so it cannot be toggled off.
            // Other rows are explicitly re-enabled because holders are recycled between chosen and
            // unchosen rows.
            if (checked) {
                binding.root.let {
                    it.isEnabled = false
                }
                binding.edit.let {
                    it.isEnabled = false
                }
            } else {
                binding.root.let {
                    it.isEnabled = true
                }
                binding.edit.let {
                    it.isEnabled = true
                }
            }
        }
    }
}
