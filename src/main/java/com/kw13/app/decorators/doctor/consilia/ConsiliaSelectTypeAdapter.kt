/*
 * Binds each ConsiliaType row: its name, a count shown only when above zero (a count of 0 hides
 * it), the control button when showBtn() is true, and the selection mark. Taps on the control area
 * and on the whole row go to two separate optional callbacks.
 */
package com.kw13.app.decorators.doctor.consilia

import android.content.Context
import android.view.View

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.kw13.app.R
import com.kw13.app.model.ConsiliaType

class ConsiliaSelectTypeAdapter(context: Context) : UniversalRVAdapter<ConsiliaType>(context,R.layout.item_consilia_type) {
    var onItemClick: ((ConsiliaType) -> Unit)? = null
    var onControlClick: ((ConsiliaType) -> Unit)? = null

    override fun onBindViewHolder(holder: UniversalRVVH, item: ConsiliaType,position: Int) {
        item.run {
            holder.setText(R.id.tv_type_name,name)
            holder.setText(R.id.tv_type_count,count.toString())
            holder.setVisible(R.id.tv_type_count,count>0)
            holder.setVisible(R.id.fly_control,showBtn())
            holder.setVisible(R.id.iv_selected,isSelected)
            // Listeners are set again on every bind, so a recycled holder calls back with the item
            // it currently shows and not with an earlier one.
            holder.setOnClickListener(R.id.fly_control,View.OnClickListener {
                onControlClick?.invoke(this)
            })
            holder.setOnClickListener(View.OnClickListener {
                onItemClick?.invoke(this)
            })
        }
    }
}
