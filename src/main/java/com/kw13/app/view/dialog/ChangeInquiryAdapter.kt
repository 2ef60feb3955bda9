/*
 * Lists consultations as numbered rows with a checkbox image. A tap flips the item's own selection
 * flag and redraws the whole list, so the selection lives in the data objects rather than in the
 * adapter.
 */
package com.kw13.app.view.dialog

import android.content.Context
import android.widget.ImageView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.model.Config

class ChangeInquiryAdapter(context: Context) :
    UniversalRVAdapter<Config.Consultation>(context, R.layout.item_inquiry) {
    override fun onBindViewHolder(holder: UniversalRVVH?, consultation: Config.Consultation?, position: Int) {
        if (consultation == null || holder == null) return
        // Numbering starts at 1: position 0 with value "A" shows "1.A".
        holder.setText(R.id.tv_inquiry_name, (position + 1).toString() + "." + consultation.value)
        val selectionView = holder.getView<ImageView>(R.id.iv_inquiry_cb)
        selectionView.isSelected = consultation.selection
        holder.setOnClickListener {
            // Changes the model object itself, so whoever holds the list sees the new state.
            consultation.selection = consultation.selection.not()
            notifyDataSetChanged()
        }
    }

}
