/*
 * Shows message templates in a list, each row bound through data binding with an edit-mode flag
 * and edit and delete click handlers. Changing editMode rebinds every row, and each bind pushes
 * the current flag onto the row's binding before setting the template. Each row's handlers keep
 * the listener that was set when the row was created, so setOptionListener should be called before
 * the list creates its rows. A click reports the template stored as the tag of the clicked view's
 * parent.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.databinding.ItemMessageTemplateBinding
import com.kw13.app.model.bean.MessageTemplate

class QuickReplyAdapter : BaseAdapter<QuickReplyAdapter.ContentViewHolder, MessageTemplate>() {

    private var optionListener: OnOptionListener? = null

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int, data: MessageTemplate) {
        // The flag is applied again on each bind because a recycled holder may have been created
        // while editMode had another value; if the view has no binding, this step is skipped.
        DataBindingUtil.getBinding<ItemMessageTemplateBinding>(holder.itemView)?.setEditMode(editMode)
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view: View = inflater.inflate(R.layout.item_message_template, parent, false)
        // The listener is read once here and a holder keeps it; edit mode is applied again on each
        // bind, and onBind sets the data.
        return ContentViewHolder(view, editMode, optionListener)
    }

    /**
     * An unchanged value returns early; a new value calls notifyDataSetChanged, so every visible
     * row rebinds and picks up the flag in onBindViewHolder.
     */
    var editMode: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    class ContentViewHolder(view: View, editMode: Boolean, optionListener: OnOptionListener?) : RecyclerView.ViewHolder(view) {

        private val binding: ItemMessageTemplateBinding = ItemMessageTemplateBinding.bind(view)

        init {
            binding.setEditMode(editMode)
            binding.setEditListener(EditClickListener(optionListener))
            binding.setDeleteListener(DeleteClickListener(optionListener))
        }

        fun onBind(position: Int, data: MessageTemplate) {
            binding.setData(data)
            binding.executePendingBindings()
        }

        class DeleteClickListener(private val optionListener: OnOptionListener?) : View.OnClickListener {
            override fun onClick(view: View?) {
                // The clicked button's parent must carry a MessageTemplate as its tag, or the cast
                // throws; a null listener makes the click do nothing.
                optionListener?.onDelete(((view!!.parent as View).tag as MessageTemplate))
            }
        }

        class EditClickListener(private val optionListener: OnOptionListener?) : View.OnClickListener {
            override fun onClick(view: View?) {
                optionListener?.onEdit(((view!!.parent as View).tag as MessageTemplate))
            }
        }

    }

    interface OnOptionListener {
        fun onEdit(data: MessageTemplate)
        fun onDelete(data: MessageTemplate)
    }

    fun getOptionListener(): OnOptionListener? {
        return optionListener
    }

    fun setOptionListener(optionListener: OnOptionListener?) {
        this.optionListener = optionListener
    }

}
