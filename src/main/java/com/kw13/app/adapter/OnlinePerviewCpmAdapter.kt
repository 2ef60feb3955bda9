/*
 * Lists proprietary-medicine items for a read-only prescription preview. Each row shows the name,
 * prefixed with a shortage tag when the item is lacking, and a quantity line built from the value
 * and compatUnit.
 */
package com.kw13.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.model.bean.CpmBean

class OnlinePerviewCpmAdapter(list: List<CpmBean>) : BaseAdapter<OnlinePerviewCpmAdapter.CpmViewHolder, CpmBean>(list) {

    override fun onBindViewHolder(holder: CpmViewHolder, position: Int, data: CpmBean) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): CpmViewHolder {
        return CpmViewHolder(inflater.inflate(R.layout.item_edit_medicines_tag, parent, false))
    }

    class CpmViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun onBind(position: Int, data: CpmBean) {
            // Only isLack is checked here. A row without it gets no prefix.
            val lackstr = if (data.isLack) PrescribeHelper.lackTag_new else ""
            rootView.findViewById<TextView>(R.id.name_show).text = lackstr + data.name
            // Built as "×", the formatted value, a space and compatUnit. Views are looked up on
            // every bind instead of being cached in the holder.
            rootView.findViewById<TextView>(R.id.number_show).text = "×" + StringUtils.getFormatFloat(data.value) + " " + data.compatUnit
        }
    }

}
