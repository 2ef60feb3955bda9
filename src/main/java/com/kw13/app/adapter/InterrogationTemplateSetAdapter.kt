/*
 * Presents interrogation types as a multi-choice list in which types marked default are checked
 * and cannot be changed. The state is kept by position in checkedItems and lockedItems, and
 * refresh rebuilds both from the new list. A row click toggles the position and redraws that row.
 * The edit button's listener writes its state straight into checkedItems without a redraw.
 * selectItem then walks every position and collects the checked types.
 */
package com.kw13.app.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemInterrogationTemplateBinding
import com.kw13.app.model.response.InterrogationType

class InterrogationTemplateSetAdapter : BaseAdapter<InterrogationTemplateSetAdapter.InterrogationViewHolder, InterrogationType>() {

    /**
     * Maps position to checked state. A position missing from it reads as false, so only checked
     * rows need an entry.
     */
    val checkedItems by lazy {
        SparseBooleanArray()
    }
    /**
     * Positions of default types; onBind shows these rows disabled.
     */
    private val lockedItems by lazy {
        SparseBooleanArray()
    }

    /**
     * Builds a new list on each read, in list order. For example, with rows 0 and 2 checked out of
     * 3, it returns those two types.
     */
    val selectItem: MutableList<InterrogationType>
        get() {
            val selectList = mutableListOf<InterrogationType>()
            for (i in 0 until itemCount) {
                if (checkedItems[i]) {
                    selectList.add(getItemData(i))
                }
            }
            return selectList
        }

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClickListener(position: Int, view: View) {
                checked(position)
            }
        })
    }

    private fun checked(position: Int) {
        // Flips the stored state. A position that has never been set reads false, so the first
        // click checks it.
        checkedItems.put(position, !checkedItems[position])
        notifyItemChanged(position)
    }

    override fun refresh(list: List<InterrogationType>?) {
        // Both maps are keyed by position, so they are cleared before the new list's positions are
        // marked.
        checkedItems.clear()
        lockedItems.clear()
        // A type whose is_default() returns the string Y starts checked and locked.
        list?.forEachIndexed { index, type ->
            if (type.is_default() == "Y") {
                checkedItems.put(index,true)
                lockedItems.put(index, true)
            }
        }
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

        private val checkedChangeListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                buttonView.tag?.let {
                    val position = it as Int
                    // Records the state without notifying, because the button already shows it.
                    // The tag supplies the position as the holder is reused.
                    checkedItems.put(position, isChecked)
                }
            }
        }

        init {
            binding.lifecycleOwner = lifecycleOwner
            binding.edit.setOnCheckedChangeListener(checkedChangeListener)
        }

        fun onBind(position: Int, data: InterrogationType) {
            // The tag is set before the bindings run, so any checked-change they cause is stored
            // under this row's position.
            binding.edit.tag = position
            binding.type = data
            binding.checked = checkedItems.get(position)
            binding.executePendingBindings()
            // The enabled state is set on every bind because holders are recycled between locked
            // and unlocked rows.
            val enable = !lockedItems[position]
            binding.root.let {
                it.isEnabled = enable
            }
            binding.edit.let {
                it.isEnabled = enable
            }
        }
    }
}
