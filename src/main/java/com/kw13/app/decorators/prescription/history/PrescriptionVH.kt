/*
 * Binds prescription history rows in a multitype RecyclerView list. onCreateViewHolder inflates
 * the row layout, and onBindViewHolder fills in patient details, diagnosis, three medicine groups,
 * usage and date from a PrescriptionBean. setMedicines is shared by the three medicine groups and
 * hides a group's layout when CheckUtils.isAvailable rejects its list. The action given at
 * construction decides whether clicks come from the load button or from the whole row, and either
 * path calls onClick with the bound item.
 */
package com.kw13.app.decorators.prescription.history

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.hide
import com.kw13.app.extensions.safe
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.PrescriptionBean
import me.drakeet.multitype.ItemViewBinder

class PrescriptionVH(val action: String, val onClick: (PrescriptionBean) -> Unit) : ItemViewBinder<PrescriptionBean, UniversalRVVH>() {

    /**
     * Joins the formatted entries with "、", so two entries that block turns into "A3g" and "B5g"
     * show as "A3g、B5g". The layout is shown or hidden on every call, so a recycled row never
     * keeps the previous item's visibility.
     */
    fun <T : IMedicine> setMedicines(textView: TextView, medicines: List<T>?, layout: View, block: (T) -> String) {
        if (CheckUtils.isAvailable(medicines)) {
            ViewUtils.setVisible(layout, true)
            textView.text = medicines!!.joinToString("、", transform = block)
        } else {
            ViewUtils.setVisible(layout, false)
        }

    }

    override fun onBindViewHolder(holder: UniversalRVVH, item: PrescriptionBean) {
        val rootView = holder.convertView
        rootView.findViewById<TextView>(R.id.patient_name_show).apply {
            text = item.patient_name
        }
        rootView.findViewById<TextView>(R.id.patient_show).apply {
            text = "(${item.patient_sex}，${item.patient_age}岁)"
        }
        rootView.findViewById<TextView>(R.id.diagnoses_show).apply {
            text = "${item.diagnoses.safe()}"
        }
        rootView.findViewById<TextView>(R.id.herbs_show).apply {
            // Herbs format compatValue, while medicines and products format value; all three
            // append compatUnit.
            setMedicines(this, item.herbs, rootView.findViewById<LinearLayout>(R.id.herbs_layout)) {
                it.name + it.compatValue.formatNoZero() + it.compatUnit
            }
        }
        rootView.findViewById<TextView>(R.id.medicine_show).apply {
            setMedicines(this, item.medicines, rootView.findViewById<LinearLayout>(R.id.medicine_layout)) {
                it.name + it.value.formatNoZero() + it.compatUnit
            }
        }
        rootView.findViewById<TextView>(R.id.cpm_show).apply {
            setMedicines(this, item.products, rootView.findViewById<LinearLayout>(R.id.cpm_layout)) {
                it.name + it.value.formatNoZero() + it.compatUnit
            }
        }
        rootView.findViewById<TextView>(R.id.dose_and_usage).apply {
            // The usage and dose parts are concatenated with no separator between them.
            ViewUtils.setTextWithVisibility(this, safe("用法：", item.herb_usage) + safe("剂量:", item.dose))
        }
        rootView.findViewById<TextView>(R.id.submit_date_show).apply {
            text = "开方时间：" + item.created_at
        }

        // Listeners are set on every bind, so a reused holder always reports the item it currently
        // shows.
        if (Intent.ACTION_CHOOSER == action) {
            rootView.findViewById<TextView>(R.id.btn_load).setOnClickListener {
                onClick(item)
            }
        } else {
            rootView.setOnClickListener {
                onClick(item)
            }
            //整个item可点击，隐藏加载按钮
            rootView.findViewById<TextView>(R.id.btn_load).hide()
        }


    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UniversalRVVH {
        // attachToRoot is false: parent only supplies layout params, and the RecyclerView attaches
        // the view itself.
        return UniversalRVVH.getHolder(inflater.inflate(R.layout.item_prescription_for_load, parent, false))
    }

}
