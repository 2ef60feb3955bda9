/*
 * Shows and edits the list of CpmBean medicines held in pageData inside the cpm_layout section.
 * init binds the header, edit button and adapter. The edit button opens the edit screen with
 * pageData for EDIT_CPMS, and its result flows through update, which replaces pageData and redraws
 * the list, then the decorator recalculates the price. loadTemplate either replaces
 * pageData.medicines or merges into it, and saveData writes the medicines as JSON plus the price
 * into the form.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorConstants
import com.kw13.app.appmt.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.CpmsData
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils

class CpmDelegate(decorator: BaseDecorator) : BaseMedicinesDelegate<CpmsData, CpmBean>(decorator) {

    override var pageData = CpmsData()

    /**
     * Gives the adapter a fresh copy of medicines and hides the list when it is empty; it needs
     * container and adapter, so init must have run first.
     */
    private fun refreshMedicineList() {
        adapter.setData(ArrayList(medicines))
        adapter.notifyDataSetChanged()
        ViewUtils.setVisible(container.findViewById<WholeShowRV>(com.kw13.app.R.id.rv_medicines), !medicines.isEmpty())
    }

    override fun gotoEdit() {
        IntentUtils.gotoActivityForResult(activity, "prescribe/online/edit/cpms", DoctorConstants.RequestCode.EDIT_CPMS, pageData)
    }

    lateinit var container: View

    @BindView(R.id.cpm_show)
    lateinit var cpmShow: TextView

    override fun init(view: View) {
        super.init(view)
        container = view.findViewById(R.id.cpm_layout)
        container.findViewById<TextView>(com.kw13.app.R.id.title_show).text = "养生方"
        container.findViewById<TextView>(com.kw13.app.R.id.btn_edit_medicine).text = "编辑养生方"
        // Each tap opens the edit screen and logs the "add_health" event.
        container.findViewById<TextView>(com.kw13.app.R.id.btn_edit_medicine).setOnClickListener {
            gotoEdit()
            KwEvent.onEvent("add_health", null)
        }

        adapter = MyAdapter(activity)
        adapter.setData(ArrayList(medicines))
        container.findViewById<WholeShowRV>(com.kw13.app.R.id.rv_medicines).adapter = adapter
        ViewUtils.setVisible(container.findViewById<WholeShowRV>(com.kw13.app.R.id.rv_medicines), !medicines.isEmpty())
        viewReady = true
    }

    var viewReady = false
    override fun isViewInitComplete(): Boolean {
        return viewReady
    }

    /**
     * Example: pageData holds [X] and the template [Y]; replace yields [Y], while merge appends
     * only what filterTemplateMedicine returns for [Y] against medicines.
     */
    override fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {
        val plusPmeds = if (isReplace) {
            pageData.medicines.clear()
            template.products ?: emptyList()
        } else filterTemplateMedicine(medicines, template.products ?: emptyList<CpmBean>())
        pageData.medicines.addAll(plusPmeds)
        update(pageData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handling runs first, before this delegate checks for its own EDIT_CPMS result.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DoctorConstants.RequestCode.EDIT_CPMS && resultCode == Activity.RESULT_OK && data != null) {
            val cpms = data.getParcelableExtra<CpmsData>("data")
            // After update, the decorator must be an OnlineDecorator for the price recalculation,
            // or the cast throws.
            if (cpms != null) {
                //保存成功后重新计算处方价格
                update(cpms)
                (decorator as OnlineDecorator).caculatePrice(true)
            }
        }
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        // Medicine fields are set here before super.saveData adds the base delegate's fields to
        // the same form.
        form.cpms = getObjsJson(medicines)
        form.cpmPrice = price
        return super.saveData(form)
    }


    /**
     * A null data still reaches super, but leaves pageData and the list unchanged.
     */
    override fun update(data: CpmsData?, extra: Any?) {
        super.update(data, extra)
        data?.apply {
            pageData = this
            refreshMedicineList()
        }
    }

    inner class MyAdapter(ctx: Context) : UniversalRVAdapter<CpmBean>(ctx, com.kw13.app.R.layout.item_edit_herbs) {
        override fun onBindViewHolder(holder: UniversalRVVH, item: CpmBean, position: Int) {
            holder.setText(R.id.name_show, item.name)
            // Shows the formatted quantity and unit as HTML, with PrescribeHelper.lackTag appended
            // when the item is marked lacking.
            holder.setHtmlText(com.kw13.proxylib.R.id.number_show, StringUtils.getFormatFloat(item.value) + item.compatUnit + if (item.isLack) PrescribeHelper.lackTag else "")
        }
    }
}
