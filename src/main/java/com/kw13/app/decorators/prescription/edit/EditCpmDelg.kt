/*
 * Runs the health-formula medicine section of a prescription edit screen, backed by one CpmsData
 * whose medicines list it reads and writes. init fills cpmsData from the "cpms" bundle entry, or
 * an empty one if there is none. initView then binds the container, buttons and adapter. Both edit
 * buttons open AddCpmDecorator with the EDIT_CPMS code, and the result comes back through
 * onActivityResult, which replaces cpmsData. Every data change ends in updateView, which needs
 * container and adapter, so initView must run before loadTemplate, onActivityResult or updateView.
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
import androidx.appcompat.widget.AppCompatTextView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.choose.AddCpmDecorator
import com.kw13.app.decorators.prescription.online.CpmsData
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.lib.base.BusinessActivity
import java.util.ArrayList

class EditCpmDelg : BaseEditDelegate<CpmBean>() {
    override fun init(ctx: BusinessActivity, bundle: Bundle?) {
        super.init(ctx, bundle)
        // A missing bundle, or a missing "cpms" entry, gives null here, which the overload below
        // turns into an empty CpmsData.
        init(ctx, bundle?.getParcelable<CpmsData>("cpms"))
    }

    /**
     * 打开编辑页面
     */
    override fun gotoEdit() {
        // The edited data returns in onActivityResult, matched by this same request code.
        AddCpmDecorator.start(ctx, cpmsData, DoctorConstants.RequestCode.EDIT_CPMS)
    }

    fun init(ctx: BusinessActivity, temp: CpmsData?) {
        this.ctx = ctx
        cpmsData = temp ?: CpmsData()
    }

    /**
     * There is no backing field: reads and writes go straight to cpmsData, so touching this before
     * init fails on the lateinit.
     */
    override var medicines: MutableList<CpmBean>
        get() = cpmsData.medicines
        set(value) {
            cpmsData.medicines = value
        }

    lateinit var cpmsData: CpmsData

    override fun initView(view: View) {
        //        cpm
        container = view.findViewById(R.id.layout_cpms)
        container.findViewById<TextView>(R.id.title_show).text = "养生方"
        container.findViewById<TextView>(R.id.title_show)
            .setCompoundDrawablesWithIntrinsicBounds(ctx.getDrawable(R.drawable.icon_ysf), null, null, null)
        container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine).text = "添加养生方"
        container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine).setOnClickListener { gotoEdit() }
        container.findViewById<AppCompatTextView>(R.id.tv_modify_medicine).setOnClickListener {
            gotoEdit()
        }

        adapter = MyAdapter(ctx)
        // Copies the list, so the adapter's data is not the same list object as
        // cpmsData.medicines.
        adapter.data = ArrayList(medicines)
        container.findViewById<WholeShowRV>(R.id.rv_medicines).adapter = adapter

        updateView(medicines)
    }

    override fun loadTemplate(template: LoadPTemplates) {
        // 过滤模板中的药品后添加
        val list = filterTemplateMedicine(medicines, template.products ?: emptyList())
        // Appends in place to cpmsData.medicines. The copy passed below then becomes the new list
        // in updateView.
        medicines.addAll(list)
        updateView(medicines.toList())
    }

    // 修改数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The data stays unchanged unless the code matches, the result is OK and an intent came
        // back. A cancelled edit is therefore ignored.
        if (requestCode == DoctorConstants.RequestCode.EDIT_CPMS && resultCode == Activity.RESULT_OK && data != null) {
            val cpm = data.getParcelableExtra<CpmsData>("data")
            if (cpm != null) {
                // Set before updateView, so the add/modify toggle there already sees the new
                // medicines.
                cpmsData = cpm
                updateView(cpm.medicines)
            }
        }
    }

    fun showModifyView(isShow: Boolean) {
        if (isShow) {
            // GONE rather than INVISIBLE, so the hidden row takes no layout space.
            container.findViewById<RelativeLayout>(R.id.rl_edit_and_modify).visibility = View.VISIBLE
        } else if (!isShow) {
            container.findViewById<RelativeLayout>(R.id.rl_edit_and_modify).visibility = View.GONE
        }
    }

    fun updateView(list: List<CpmBean>?) {
        // The toggle reads medicines before the reassignment below, so callers update cpmsData
        // first. A non-empty list shows "modify" and hides "add".
        if (CheckUtils.isAvailable(medicines)) {
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.tv_modify_medicine), true)
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine), false)
        } else {
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.tv_modify_medicine), false)
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine), true)
        }
        // A null list becomes an empty list, which then becomes cpmsData.medicines.
        medicines = list?.toMutableList() ?: mutableListOf()
        adapter.setData(ArrayList(medicines))
        adapter.notifyDataSetChanged()
        // Hides the list view entirely when there are no medicines.
        ViewUtils.setVisible(container.findViewById<WholeShowRV>(R.id.rv_medicines), !medicines.isEmpty())
    }

    override fun getToastList(): ArrayList<Toast> {
        // Nothing in this section adds toast messages.
        return arrayListOf()
    }

    lateinit var container: ViewGroup


    inner class MyAdapter(ctx: Context) : UniversalRVAdapter<CpmBean>(ctx, R.layout.item_edit_medicines_tag) {

        override fun onBindViewHolder(holder: UniversalRVVH, item: CpmBean, position: Int) {
            holder.setText(R.id.name_show, item.name)
            holder.setHtmlText(
                com.kw13.proxylib.R.id.number_show,
                "×${item.value} ${item.compatUnit}${if (item.isLack) PrescribeHelper.lackTag else ""}"
            )
        }
    }
}
