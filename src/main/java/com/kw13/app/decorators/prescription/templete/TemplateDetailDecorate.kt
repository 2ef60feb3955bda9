/*
 * Shows a prescription template read-only and refreshes it from the server. onCreate takes the
 * template from objArgs and seeds the herb, medicine and product delegators with new lists copied
 * from it, so it must run before onViewCreated. onViewCreated binds the delegators to the layout,
 * turns editing off, shows the name at once, and then requests the full detail. On success,
 * loadTemplate replaces the shared `template` field and rebinds every section. The toolbar item
 * opens the edit screen for a result, and onActivityResult either reloads or finishes with the
 * deletion result.
 */
package com.kw13.app.decorators.prescription.templete

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.edit.EditCpmDelg
import com.kw13.app.decorators.prescription.edit.EditMedicinesDelg
import com.kw13.app.decorators.prescription.online.CpmsData
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.MedicineData
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PTemplateBean
import com.kw13.app.model.response.GetPTemplateDetail
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator

/**
 * Supplies its layout through getLayoutId and a single toolbar text item through the menu
 * decorator interface.
 */
class TemplateDetailDecorate : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {


    private lateinit var rootView: View

    private val nameDelegator = TemplateNameDelegator()
    private val herbsDelegator = PTEditHerbsDelg()
    private val medicinesDelegator = EditMedicinesDelg()
    private val cpmDelegator = EditCpmDelg()

    /**
     * Set in onCreate from objArgs and replaced after each successful load. Reading it before
     * onCreate throws.
     */
    private lateinit var template: PTemplateBean

    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_single)
        toolbar.menu.findItem(R.id.menu_item_text).title = "编辑"
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Passes the current template, which after a load is the server copy rather than the one
        // this screen was opened with.
        TemplateEditDecorate.startForResult(activity, DoctorConstants.RequestCode.EDIT_TEMPLATE, template)
        KwEvent.onEvent("click_edit_template", null)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDecorators().setTitle("模板处方")
        rootView = view
        nameDelegator.initView(view)
        // Every delegator is put in display mode so this screen never changes the template itself.
        nameDelegator.enableEdit(false)
        herbsDelegator.initView(view)
        herbsDelegator.showModifyView(false)
        medicinesDelegator.initView(view)
        medicinesDelegator.showModifyView(false)
        cpmDelegator.initView(view)
        cpmDelegator.showModifyView(false)
        // Shows the passed-in name before the network reply arrives; bindTemplate sets it again
        // afterwards.
        nameDelegator.update(template.name)
        loadTemplate(template.id)
    }

    private fun loadTemplate(id: Int) {
        // The response is reduced to its `pt` bean. Only success is handled, so a failed request
        // leaves the initially bound data on screen.
        DoctorHttp.api().getPtDetail(id).compose(netTransformer<GetPTemplateDetail>())
                .map<PTemplateBean> { ptDetailResp -> ptDetailResp.pt }
                .subscribe(simpleNetAction {
                    onSuccess {
                        template = it
                        bindTemplate(template)
                    }
                })
    }

    private fun bindTemplate(template: PTemplateBean) {

        nameDelegator.update(template.name)
        // Herbs are rebound by refilling the delegator's own page data, while medicines and
        // products pass the bean lists directly. Null herbs become an empty list.
        herbsDelegator.herbsData.medicines = template.herbs?.toMutableList() ?: mutableListOf()
        herbsDelegator.updateView(herbsDelegator.herbsData)
        medicinesDelegator.updateView(template.medicines)
        cpmDelegator.updateView(template.products)
        bindUsage(template)
        bindComments(template)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_templete_detail
    }

    private fun bindUsage(data: PTemplateBean) {
        rootView.findViewById<TextView>(R.id.medicine_time_text).text = data.usage_medicine_timing ?: ""
        // The taboo and "other" rows and their divider lines are forced visible even when their
        // text is empty.
        rootView.findViewById<LinearLayout>(R.id.medicine_taboo_layout).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.medicine_taboo_line).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.medicine_taboo_text).text = joinItems(data.usage_taboo)
        rootView.findViewById<LinearLayout>(R.id.other_layout).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.other_line).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.other_text).text = data.usage_others ?: ""
    }

    private fun bindComments(data: PTemplateBean) {
        rootView.findViewById<TextView>(R.id.tv_pharmacy_comment).text = safeValue(data.service_comment)
        rootView.findViewById<TextView>(R.id.tv_comment).text = safeValue(data.comment)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.EDIT_TEMPLATE) {
            // On update the screen stays open, reloads, and marks its own result as UPDATE so the
            // caller can refresh too.
            if (resultCode == DoctorConstants.ResultCode.UPDATE) {
                loadTemplate(template.id)
                activity.setResult(DoctorConstants.ResultCode.UPDATE)
            } else if (resultCode == DoctorConstants.ResultCode.DELETE) {
                // On deletion the edit screen's result data is forwarded unchanged and this screen
                // closes.
                activity.setResult(DoctorConstants.ResultCode.DELETE, data)
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with a cast exception if objArgs is not a PTemplateBean.
        template = objArgs as PTemplateBean
        val herbsData = HerbsPageData()
        // toMutableList gives each delegator a new list, and a null list from the bean becomes
        // empty.
        herbsData.medicines = template.herbs?.toMutableList() ?: mutableListOf()
        val medicineData = MedicineData()
        medicineData.medicines = template.medicines?.toMutableList() ?: mutableListOf()
        val cpmsData = CpmsData()
        cpmsData.medicines = template.products?.toMutableList() ?: mutableListOf()

        herbsDelegator.init(activity as BusinessActivity, herbsData)
        medicinesDelegator.init(activity as BusinessActivity, medicineData)
        cpmDelegator.init(activity as BusinessActivity, cpmsData)
    }

    /**
     * Joins items with a full-width comma, for example ["a","b"] gives "a，b". The final trailing
     * separator is one character, so deleting the last character removes it, and an empty list
     * yields "".
     */
    private fun joinItems(items: List<String>): String {
        val sb = StringBuilder()
        for (item in items) {
            sb.append(item)
            sb.append("，")
        }
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }
        return sb.toString()
    }

}
