/*
 * Shows patients in a RecyclerView as checkable rows and keeps each row's selection on the
 * PatientBean's own checked flag rather than in the adapter. A tap on a row flips that flag and
 * rebinds only that row. selectAll and unSelectAll set the flag on every item and redraw the whole
 * list. selectPatient builds the checked subset from those flags each time it is read.
 */
package com.kw13.app.decorators.patient

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.kw13.app.R
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.loadCircleImg
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.view.weight.BaseRecyclerAdapter

class AddPatientAdapter : BaseRecyclerAdapter<PatientBean>() {
    /**
     * Rebuilt on every read, so it always matches the current flags, in list order; it is empty
     * when nothing is checked.
     */
    val selectPatient: List<PatientBean>
        get() {
            val selectPatients = ArrayList<PatientBean>()
            for (item in list) {
                if (item.checked) {
                    selectPatients.add(item)
                }
            }
            return selectPatients
        }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return parent.inflate(R.layout.item_add_patient)
    }

    fun selectAll() {
        for (item in list) {
            item.checked = true
        }
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        for (item in list) {
            item.checked = false
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = getItem(position)
        val select = itemView.findViewById<ImageView>(R.id.item_select_v)
        // The flag is set on every bind because recycled views would otherwise keep the check
        // state of a row they showed before.
        select.isSelected = item.checked
        val avatarIv = itemView.findViewById<ImageView>(R.id.ivIcon)
        avatarIv.loadCircleImg(item.avatar, R.drawable.ic_patient_default)

        val nameTv = itemView.findViewById<TextView>(R.id.tvPatientName)
        nameTv.text = item.name.safeValue()
        val infoTv = itemView.findViewById<TextView>(R.id.tvPatientInfo)
        // Builds the sex label, a space, then the age followed by the 岁 suffix.
        infoTv.text = "${item.sex.getSex()} ${item.age.safeValue()}岁"
        val phoneTv = itemView.findViewById<TextView>(R.id.tvPatientPhone)
        phoneTv.text = item.phone.safeValue()

        // The tap changes the bean itself, so the state lasts through scrolling and selectPatient
        // sees it; only this position is redrawn.
        itemView.setOnClickListener {
            item.checked = !item.checked
            notifyItemChanged(position)
        }
    }
}
