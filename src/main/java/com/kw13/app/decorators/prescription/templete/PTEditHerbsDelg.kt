/*
 * Shows the herb list of a prescription template being edited as a two-column grid, and opens the
 * herb selection screen so the list can be changed. Either `init` overload stores the activity and
 * a `HerbsPageData`, using an empty one when none is given. `initView` must run after `init`: it
 * wires both edit buttons, builds the adapter and renders `herbsData`. An edit click starts
 * `HerbsTemplateSelectionDecorator` for result, and `onActivityResult` swaps in the returned data
 * and re-renders. `medicines` reads and writes `herbsData.medicines`, which is the list that
 * `updateView` shows.
 */
package com.kw13.app.decorators.prescription.templete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.choose.HerbsTemplateSelectionDecorator
import com.kw13.app.decorators.prescription.edit.BaseEditDelegate
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.formatNoZero
import com.kw13.app.extensions.isInteger
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.isSameUnit
import com.kw13.lib.base.BusinessActivity

/**
 * 编辑页面饮片的Delegate
 */
class PTEditHerbsDelg : BaseEditDelegate<HerbsBean>() {

    /**
     * Set in `initView`; every later view lookup goes through it, so calling `updateView` or
     * `showModifyView` earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var container: ViewGroup
    lateinit var herbsData: HerbsPageData

    inner class MyAdapter(ctx: Context) : UniversalRVAdapter<HerbsBean>(ctx, R.layout.item_edit_herbs_tag) {
        /**
         * Builds "name： quantity": for example, with different units, compatValue 2.5 and value 5
         * give 2.5 with `compatUnit`, then "(共5 unit)", colour-wrapped, and `tv_inconformity` is
         * shown.
         */
        override fun onBindViewHolder(holder: UniversalRVVH, item: HerbsBean, position: Int) {
            val medicineCompatValue = item.compatValue
            val medicineValue = item.value
            var prescribedNumStr = ""
            // The total in the prescribed unit is appended only when units differ and the two
            // values differ.
            if (medicineCompatValue != medicineValue && !item.isSameUnit()) {
                prescribedNumStr = "(共${medicineValue.formatNoZero()}${item.unit})"
            }
            // With the same unit the raw value is shown, yet it is still labelled with
            // `compatUnit`.
            val num = if (item.isSameUnit()) medicineValue else medicineCompatValue
            val numStr = num.formatNoZero() + item.compatUnit + prescribedNumStr
            // Colouring depends on `compatValue` being whole, even when `value` is the number
            // displayed.
            var tempNumStr = if (medicineCompatValue.isInteger()) {
                numStr
            } else {
                StringUtils.changeColor("#A61B29", numStr)
            }
            // The special-preparation note is added after colouring, so it is never coloured.
            if (item.isspecial.isY()) {
                if (item.special_manufacture.isNotNullOrEmpty()) {
                    tempNumStr += "(" + item.special_manufacture + ")"
                }
            }
            // `setHtmlText` is used so the colour markup from `changeColor` renders.
            holder.setHtmlText(com.kw13.app.appmt.R.id.tv_herb_name, "${item.name}： $tempNumStr")
            if (medicineCompatValue.isInteger()) {
                // `INVISIBLE` keeps the marker's space, so row heights stay aligned in the grid.
                holder.itemView.findViewById<TextView>(R.id.tv_inconformity).visibility = View.INVISIBLE
            } else  {
                holder.itemView.findViewById<TextView>(R.id.tv_inconformity).visibility = View.VISIBLE
            }
        }

    }

    override fun init(ctx: BusinessActivity, param: Bundle?) {
        this.ctx = ctx
        // The "herbs" key matches the extra read back in `onActivityResult`.
        herbsData = param?.getParcelable("herbs") ?: HerbsPageData()
    }

    fun init(ctx: BusinessActivity, param: HerbsPageData?) {
        this.ctx = ctx
        herbsData = param ?: HerbsPageData()
    }

    override fun initView(rootView: View) {
        container = rootView.findViewById(R.id.layout_herbs)
        container.findViewById<TextView>(R.id.btn_edit).setOnClickListener { gotoEdit() }
        container.findViewById<TextView>(R.id.tv_modify_medicine).setOnClickListener { gotoEdit() }
        setupRecyclerView(container.findViewById<WholeShowRV>(R.id.rv_medicines))
        updateView(herbsData)
    }

    override fun gotoEdit() {
        HerbsTemplateSelectionDecorator.startForResult(ctx, herbsData, DoctorConstants.RequestCode.EDIT_HERBS)
    }

    /**
     * Other request codes, a cancelled result, or a missing "herbs" extra leave the current data
     * and view unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.EDIT_HERBS) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    val herbsData = it.getParcelableExtra<HerbsPageData>("herbs")
                    herbsData?.let {
                        // Assigned before `updateView` because its button toggling reads
                        // `medicines`, which comes from `herbsData`.
                        this.herbsData = it
                        updateView(it)
                    }
                }
            }
        }
    }

    override fun check(): Boolean {
        if (herbsData.medicines.isEmpty()) {
            return true
        }
        if (herbsData.medicines.isNotEmpty()) {
            return true
        }
        ToastUtils.show("请选择药材")
        return false
    }
    /**
     * The setter only replaces the list on `herbsData`; the grid keeps showing the old rows until
     * `updateView` runs.
     */
    override var medicines: MutableList<HerbsBean>
        get() = herbsData.medicines
        set(value) {
            herbsData.medicines = value
        }

    private fun setupRecyclerView(rv: RecyclerView) {
        // `adapter` is inherited from `BaseEditDelegate`; `updateView` relies on it being set
        // here.
        adapter = createAdapter(rv.context as BusinessActivity)
        rv.adapter = adapter
        // Two columns; the same RecyclerView is looked up again through `container`.
        container.findViewById<WholeShowRV>(R.id.rv_medicines).layoutManager = GridLayoutManager(container.context, 2)
    }


    fun createAdapter(ctx:BusinessActivity): UniversalRVAdapter<HerbsBean> {
        return MyAdapter(ctx)
    }

    fun showModifyView(isShow: Boolean) {
        if (isShow) {
            // `GONE` also removes the row's space from the layout.
            container.findViewById<RelativeLayout>(R.id.rl_edit_and_modify).visibility = View.VISIBLE
        } else if (isShow.not()) {
            container.findViewById<RelativeLayout>(R.id.rl_edit_and_modify).visibility = View.GONE
        }
    }

    fun updateView(data: HerbsPageData) {
        // The choice between the two buttons follows `medicines`, while the grid's visibility and
        // rows below come from the `data` argument.
        if (CheckUtils.isAvailable(medicines)) {
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.tv_modify_medicine), true)
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.btn_edit), false)
        } else {
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.tv_modify_medicine), false)
            ViewUtils.setVisible(container.findViewById<TextView>(R.id.btn_edit), true)
        }
        ViewUtils.setVisible(container.findViewById<WholeShowRV>(R.id.rv_medicines), data.medicines.isNotEmpty())
        adapter.setData(data.medicines)
        // A full rebind, since the whole list may have been replaced.
        adapter.notifyDataSetChanged()
    }

    override fun  getToastList():ArrayList<Toast> {
        return arrayListOf()
    }

    override fun loadTemplate(template: LoadPTemplates) {
    }
}
