/*
 * Runs the medicine section of a prescription edit screen. It keeps the list inside a
 * MedicineData, shows it in a recycler view, and switches between an add button and a modify link
 * depending on whether the list has entries. The host must call init before initView, because the
 * view setup reads medicines and so needs medicineData. Editing goes out to AddMedicinesDecorator
 * through gotoEdit and comes back through onActivityResult, which replaces the whole MedicineData
 * and redraws. loadTemplate instead appends template items to the current list, and every redraw
 * goes through updateView.
 */
package com.kw13.app.decorators.prescription.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.choose.AddMedicinesDecorator
import com.kw13.app.decorators.prescription.online.MedicineData
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.MedicineBean
import com.kw13.lib.base.BusinessActivity

class EditMedicinesDelg : BaseEditDelegate<MedicineBean>() {

    lateinit var container: ViewGroup
    /**
     * Holds the list behind medicines, so replacing this object also changes what medicines
     * returns.
     */
    lateinit var medicineData: MedicineData

    /**
     * Returns a new empty list on each call.
     */
    override fun getToastList(): ArrayList<Toast> = ArrayList()

    /**
     * Backed by medicineData, so reading or setting it before init throws, because the lateinit is
     * still unset.
     */
    override var medicines: MutableList<MedicineBean>
        get() = medicineData.medicines
        set(medicines) {
            medicineData.medicines = medicines
        }

    override fun init(ctx: BusinessActivity, bundle: Bundle?) {
        super.init(ctx, bundle)
        // Reads the MedicineData stored under "slicesVOs". A null bundle or a missing entry falls
        // back to a fresh MedicineData through the overload below.
        init(ctx, bundle?.getParcelable<MedicineData>("slicesVOs"))
    }

    fun init(ctx: BusinessActivity, temp: MedicineData?) {
        this.ctx = ctx
        medicineData = temp ?: MedicineData()
    }

    override fun initView(view: View) {
        container = view.findViewById(R.id.layout_medicine)
        container.findViewById<TextView>(R.id.title_show).text = "成药"
        container.findViewById<TextView>(R.id.title_show).setCompoundDrawablesWithIntrinsicBounds(ctx.getDrawable(R.drawable.icon_cy), null, null, null)
        container.findViewById<TextView>(R.id.btn_edit_medicine).text = "添加成药"
        container.findViewById<TextView>(R.id.btn_edit_medicine).setOnClickListener { gotoEdit() }
        container.findViewById<TextView>(R.id.tv_modify_medicine).setOnClickListener { gotoEdit() }
        adapter = MyAdapter(ctx)
        // The adapter gets its own copy, so later changes to medicines reach the list only when
        // updateView copies them again.
        adapter.setData(ArrayList(medicines))
        container.findViewById<WholeShowRV>(R.id.rv_medicines).adapter = adapter
        updateView(medicines)
    }

    override fun loadTemplate(template: LoadPTemplates) {
        val loadTemplateMedicineCall =
            filterTemplateMedicine(medicines, template.medicines ?: emptyList())
        medicines.addAll(loadTemplateMedicineCall)
        // Passes medicines itself, and updateView then swaps it for a new copy of the same items.
        updateView(medicines)
    }

    fun updateView(list: List<MedicineBean>?) {
        // The add/modify choice reads medicines as they are now, before list is copied in below. A
        // non-empty list shows the modify link and hides the add button.
        if(CheckUtils.isAvailable(medicines)){
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.tv_modify_medicine), true)
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.btn_edit_medicine), false)
        }else{
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.tv_modify_medicine), false)
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.btn_edit_medicine), true)
        }
        // A null list becomes an empty one, and copying keeps later changes to the caller's list
        // out of medicines.
        medicines = list?.toMutableList() ?: ArrayList()
        adapter.setData(ArrayList(medicines))
        adapter.notifyDataSetChanged()
        // The recycler view is hidden whenever the list is empty.
        ViewUtils.setVisible(
            container.findViewById<WholeShowRV>(R.id.rv_medicines),
            medicines.isNotEmpty()
        )
    }

    fun showModifyView(isShow: Boolean) {
        when {
            isShow -> {
                // Toggles the whole edit/modify row; GONE also removes its layout space.
                container.findViewById<RelativeLayout>(R.id.rl_edit_and_modify).visibility = View.VISIBLE
            }
            !isShow -> {
                container.findViewById<RelativeLayout>(R.id.rl_edit_and_modify).visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 50073: request code used by gotoEdit()
        if (requestCode == DoctorConstants.RequestCode.EDIT_MEDICINE && resultCode == Activity.RESULT_OK && data != null) {
            (data.getParcelableExtra<MedicineData>("data"))?.let {
                // The MedicineData is replaced whole, not merged, so every field now comes from
                // the edit screen's result.
                medicineData = it
                updateView(it.medicines)
            }
        }
    }

    override fun gotoEdit() {
        // Sends the current medicineData with a false flag, and the result returns to
        // onActivityResult under this same request code.
        AddMedicinesDecorator.start(ctx, medicineData, false, DoctorConstants.RequestCode.EDIT_MEDICINE)
    }


    inner class MyAdapter(ctx: Context) : UniversalRVAdapter<MedicineBean>(ctx, R.layout.item_edit_medicines_tag) {

        override fun onBindViewHolder(holder: UniversalRVVH, item: MedicineBean, position: Int) {
            holder.setText(R.id.name_show, item.name)
            // Rendered as HTML. For example, value 2 and unit "box" give "×2 box", and
            // PrescribeHelper.lackTag is appended when isLack is set.
            holder.setHtmlText(R.id.number_show, "×" + item.value + " " + item.unit + (if (item.isLack) PrescribeHelper.lackTag else ""))
        }
    }

}
