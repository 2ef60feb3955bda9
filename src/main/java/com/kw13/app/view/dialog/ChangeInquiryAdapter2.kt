/*
 * Shows consultations in two modes. In normal mode a row shows a selection mark, and a tap toggles
 * that item's selection. In edit mode rows show a remove or add icon chosen by hasRemoved, and
 * removed rows get a lighter text color. These icons do not change the data themselves; they only
 * report the item and a flag through onStateChange, and updateEditMode switches mode and data
 * together.
 */
package com.kw13.app.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.Config

class ChangeInquiryAdapter2(context: Context) :
    UniversalRVAdapter<Config.Consultation?>(context, R.layout.item_change_inquiry) {

    private var editMode: Boolean = false

    /**
     * Called with false from the remove icon and true from the add icon; null means taps on those
     * icons do nothing.
     */
    var onStateChange: ((Config.Consultation, Boolean) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateEditMode(isEditMode: Boolean, data: List<Config.Consultation>) {
        this.editMode = isEditMode
        this.setData(data)
        this.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: UniversalRVVH?, consultation: Config.Consultation?, position: Int) {
        if (holder == null) return
        // Null items show neither icon in edit mode; otherwise exactly one of remove or add shows,
        // depending on hasRemoved.
        holder.setVisible(R.id.ivRemove, editMode && consultation != null && !consultation.hasRemoved)
        holder.setVisible(R.id.ivAdd, editMode && consultation != null && consultation.hasRemoved)
        holder.setVisible(R.id.ivSelected, !editMode)
        holder.setTextColor(com.kw13.app.appmt.R.id.tvContent,
            if (editMode && consultation != null && consultation.hasRemoved) {
                // Lighter grey marks an entry already removed, shown only in edit mode.
                Color.parseColor("#999999")
            } else {
                Color.parseColor("#333333")
            }
        )
        holder.setText(com.kw13.app.appmt.R.id.tvContent, safeValue(consultation?.value))
        val view = holder.getView<ImageView>(R.id.ivSelected)
        view.isSelected = consultation != null && consultation.selection
        holder.getView<ImageView>(R.id.ivRemove).onClick {
            this.onStateChange?.invoke(consultation!!, false)

        }
        holder.getView<ImageView>(R.id.ivAdd).onClick {
            this.onStateChange?.invoke(consultation!!, true)
        }

        holder.setOnClickListener {
            if (!editMode) {
                // In edit mode row taps are ignored; a null item counts as unselected and its
                // toggle has no effect.
                val lastState = consultation?.selection == true
                consultation?.selection = !lastState
                this.notifyDataSetChanged()
            }
        }
    }

}
