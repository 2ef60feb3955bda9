/*
 * Lists medicines for a prescription preview, using the same tag layout as the
 * proprietary-medicine preview. Each row shows the name with an optional shortage prefix and a
 * quantity in the medicine's own unit.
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
import com.kw13.app.model.bean.MedicineBean

class OnlinePerviewMedicineAdapter(list: List<MedicineBean>) : BaseAdapter<OnlinePerviewMedicineAdapter.MedicineViewHolder, MedicineBean>(list) {

    override fun onBindViewHolder(holder: MedicineViewHolder, position: Int, data: MedicineBean) {
        holder.onBind(position, data)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): MedicineViewHolder {
        return MedicineViewHolder(inflater.inflate(R.layout.item_edit_medicines_tag, parent, false))
    }

    class MedicineViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        fun onBind(position: Int, data: MedicineBean) {

            // The branch order gives isLack priority. A medicine flagged both ways shows only
            // lackTag_new, and pharmacyLackTag_new appears only when isLack is false.
            val lackstr = when {
                data.isLack -> PrescribeHelper.lackTag_new
                data.pharmacyLack -> PrescribeHelper.pharmacyLackTag_new
                else -> ""
            }

            rootView.findViewById<TextView>(R.id.name_show).text = lackstr + data.name
            // Uses unit here, not compatUnit as in the proprietary-medicine preview.
            rootView.findViewById<TextView>(R.id.number_show).text = "×" + StringUtils.getFormatFloat(data.value) + " " + data.unit

        }
    }

}
