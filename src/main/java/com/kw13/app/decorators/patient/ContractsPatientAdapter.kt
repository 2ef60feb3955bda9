/*
 * Extends PatientAdapter with an optional last row showing the patient total. When
 * showPatientCount turns it on, getItemCount adds one slot, getItemViewType marks the final
 * position as the footer, and getView and onBindViewHolder route that position to an inflated
 * footer filled from patientCount. updatePatientCount only stores the number, so it must come
 * before showPatientCount, whose notifyDataSetChanged triggers the redraw.
 */
package com.kw13.app.decorators.patient

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.kw13.app.R
import com.kw13.app.view.weight.BaseRecyclerAdapter

/**
 * Desc: 联系人的患者适配器，需要支持底部 ItemView 显示患者总数
 */
class ContractsPatientAdapter : PatientAdapter() {
    private val normalViewType = 0
    private val footerViewType = 1

    private var footerVisible = false
    private var patientCount = 0

    private fun bindFooter(holder: BaseRecyclerAdapter.ViewHolder) {
        (holder.itemView as TextView).text = "共${patientCount}位患者"
    }

    override fun getItemCount(): Int {
        return if (footerVisible) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 patients and the footer on, itemCount is 11 and position 10 is the footer.
        return if (footerVisible && position == itemCount - 1)
            footerViewType
        else
            normalViewType
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return if (viewType == footerViewType) {
            createFooterView(parent)
        } else {
            super.getView(parent, viewType)
        }
    }

    fun showPatientCount(show: Boolean) {
        footerVisible = show
        notifyDataSetChanged()
    }

    fun updatePatientCount(count: Int) {
        patientCount = count
    }

    override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
        if (getItemViewType(position) == footerViewType) {
            bindFooter(holder)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    private fun createFooterView(group: ViewGroup): View {
        return LayoutInflater.from(group.context).inflate(R.layout.item_contracts_footer, group, false)
    }
}
